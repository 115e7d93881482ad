/*
 * Search result for a group, built through create with an id, name, description and source. The id
 * is the key for equality, for the group avatar and for the tap action on that avatar. The row
 * shows the description as its name and hides the subtitle.
 */
package com.nd.module_im.search_v2.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.search_v2.source.SearchSource;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import rx.Observable;

public class GroupItem extends BaseSearchItem implements View.OnClickListener {
    private final String id;
    private final String name;
    private final String description;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public static GroupItem create(String id, String name, String description, SearchSource source) {
        return new GroupItem(id, name, description, source);
    }

    private GroupItem(String id, String name, String description, SearchSource source) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.source = source;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void loadAvatar(ImageView avatar) {
        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, id, avatar, true);
        // The click handler is set only here, so taps reach onClick only after loadAvatar has
        // bound this view.
        avatar.setOnClickListener(this);
    }

    @Override
    public void bindSubtitle(TextView textView) {
        textView.setVisibility(View.GONE);
    }

    @Override
    public Observable<CharSequence> loadDisplayName(Context context) {
        // The description, not the name, is emitted as the display text.
        return Observable.just(description);
    }

    @Override
    public String getKey() {
        return id;
    }

    @Override
    public void onClick(View v) {
        // Passes the same id that was used to display the avatar, as a group entity.
        AvatarManger.instance.clickAvatar(EntityGroupType.GROUP, getKey(), v.getContext());
    }
}

/*
 * Search result for a public account, created through create with an id, name, description and
 * source. The id is the key for equality, for the public-number avatar and for the tap action on
 * that avatar. The name is the display text and the subtitle row is hidden, while the description
 * is exposed only through its getter.
 */
package com.nd.module_im.search_v2.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.search_v2.source.SearchSource;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import rx.Observable;

public class PublicAccountItem extends BaseSearchItem implements View.OnClickListener {
    private final String id;
    private final String name;
    private final String description;

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    private PublicAccountItem(String id, String name, String description, SearchSource source) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.source = source;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static PublicAccountItem create(String id, String name, String description, SearchSource source) {
        return new PublicAccountItem(id, name, description, source);
    }

    @Override
    public void loadAvatar(ImageView avatar) {
        AvatarManger.instance.displayAvatar(MessageEntity.PUBLIC_NUMBER, id, avatar, true);
        // Taps reach onClick only after loadAvatar has attached this listener.
        avatar.setOnClickListener(this);
    }

    @Override
    public void bindSubtitle(TextView textView) {
        textView.setVisibility(View.GONE);
    }

    @Override
    public Observable<CharSequence> loadDisplayName(Context context) {
        // Unlike GroupItem, this emits the name rather than the description.
        return Observable.just(name);
    }

    @Override
    public String getKey() {
        return id;
    }

    @Override
    public void onClick(View v) {
        AvatarManger.instance.clickAvatar(MessageEntity.PUBLIC_NUMBER, getKey(), v.getContext());
    }
}

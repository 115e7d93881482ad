/*
 * Search result for a message entity of whichever kind its MessageEntity value gives, created
 * through create with an id, org code, label and source. The id is the key and, together with the
 * entity kind, selects the avatar. The label serves as title, name and display text, and the
 * subtitle row is hidden.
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

public class MessageEntityItem extends BaseSearchItem {
    private final String id;
    private final String label;
    private final String orgCode;
    /**
     * Entity kind passed to the avatar manager, so one class can show avatars for different entity
     * types.
     */
    private final MessageEntity entity;

    private MessageEntityItem(MessageEntity entity,
                              String id,
                              String orgCode,
                              String label,
                              SearchSource source) {
        this.entity = entity;
        this.id = id;
        this.orgCode = orgCode;
        this.label = label;
        this.source = source;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Note the argument order: orgCode comes before label, unlike the order of the fields.
     */
    public static MessageEntityItem create(MessageEntity entity,
                                           String id,
                                           String orgCode,
                                           String label,
                                           SearchSource source) {
        return new MessageEntityItem(entity, id, orgCode, label, source);
    }

    public String getLabel() {
        return label;
    }

    /** The title the item shows: its label. */
    public String getTitle() {
        return label;
    }

    /** The entity's name: its label. */
    public String getName() {
        return label;
    }

    public String getId() {
        return id;
    }

    public String getOrgCode() {
        return orgCode;
    }

    @Override
    public void loadAvatar(ImageView avatar) {
        // No click listener is set on the avatar here, unlike in the group, person and
        // public-account items.
        AvatarManger.instance.displayAvatar(entity, id, avatar, true);
    }

    @Override
    public Observable<CharSequence> loadDisplayName(Context context) {
        return Observable.just(label);
    }

    @Override
    public void bindSubtitle(TextView textView) {
        textView.setVisibility(View.GONE);
    }

    @Override
    public String getKey() {
        return id;
    }
}

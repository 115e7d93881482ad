/*
 * On a tap, looks up the message entity type of the item view's current message and passes it,
 * together with the sender and the view's context, to AvatarManger.instance.clickAvatar.
 */
package com.nd.module_im.im.widget;

import android.view.View;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

class AvatarClickListener implements View.OnClickListener {
    final ChatHistoryMsgSearchItemView view;

    AvatarClickListener(ChatHistoryMsgSearchItemView itemView) {
        this.view = itemView;
    }

    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The message is read at click time, not at construction, so a rebound item view reports
        // its latest message; with no message the tap does nothing.
        if (this.view.message != null) {
            MessageEntity messageEntity = MessageUtils.getMessageEntityType(this.view.message);
            AvatarManger.instance.clickAvatar(messageEntity, this.view.message.getSender(), this.view.getContext());
        }
    }
}

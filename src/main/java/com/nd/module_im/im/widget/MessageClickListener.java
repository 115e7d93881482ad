/*
 * Handles a tap on a conversation row by firing the analytics event through
 * EventAspect.triggerEvent and then letting the ConversationItem act on the tapped view via
 * bindView.
 */
package com.nd.module_im.im.widget;

import android.view.View;

import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.chatlist.ConversationItem;
import com.nd.sdp.imapp.fix.Hack;

class MessageClickListener implements View.OnClickListener {
    final MessageItemViewHolder owner;
    final ConversationItem message;

    MessageClickListener(MessageItemViewHolder viewHolder, ConversationItem message) {
        this.owner = viewHolder;
        this.message = message;
    }

    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_home_news", "历史消息");
        this.message.bindView(v);
    }
}

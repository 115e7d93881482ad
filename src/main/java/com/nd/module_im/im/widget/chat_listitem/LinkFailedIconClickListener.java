/*
 * Retry handler for the failed icon of a link bubble: it reads the bubble's current message at tap
 * time and resends it through the conversation found by _IMManager.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The retry icon of a link that failed to send: sends it again.
 */
class LinkFailedIconClickListener implements View.OnClickListener {
    final ChatItemView_Link view;

    LinkFailedIconClickListener(ChatItemView_Link view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Read at tap time, not at construction, so a reused bubble resends the message it shows
        // now.
        ISDPMessage message = view.getData();
        if (message == null) {
            return;
        }
        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        // When no conversation is found for the message's id, the tap does nothing.
        if (conversation != null) {
            conversation.sendMessage(message);
        }
    }
}

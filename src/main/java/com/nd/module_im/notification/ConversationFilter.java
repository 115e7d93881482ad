/*
 * Lets a message through the notification stream only when it belongs to a conversation other than
 * the one currently open in chat.
 */
package com.nd.module_im.notification;

import com.nd.module_im.IMGlobalVariable;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func1;

class ConversationFilter implements Func1<ISDPMessage, Boolean> {
    final NotificationHelper helper;

    ConversationFilter(NotificationHelper helper) {
        this.helper = helper;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(ISDPMessage message) {
        return isOtherConversation(message);
    }

    public Boolean isOtherConversation(ISDPMessage message) {
        // Null messages or null conversation ids are dropped. For example, while conversation A is
        // open, a message for A gives false and a message for B gives true.
        return message != null && message.getConversationId() != null && !message.getConversationId().equals(IMGlobalVariable.getCurrChatConversationId());
    }
}

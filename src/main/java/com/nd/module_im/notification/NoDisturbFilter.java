/*
 * RxJava predicate that decides whether a message may raise a notification under the
 * conversation's do-not-disturb setting.
 */
package com.nd.module_im.notification;

import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.functions.Func1;

class NoDisturbFilter implements Func1<ISDPMessage, Boolean> {
    final NotificationHelper notification;

    NoDisturbFilter(NotificationHelper notification) {
        this.notification = notification;
    }

    @Override
    public Boolean call(ISDPMessage message) {
        return test(message);
    }

    private Boolean test(ISDPMessage message) {
        String conversationId = message.getConversationId();
        // Passes when the conversation is not muted. A muted conversation still passes for a
        // message that mentions the user or is a shake message. Example: a plain text message in a
        // muted conversation gives false.
        boolean ret = !ConversationUtils.isNoDisturb(conversationId)
                || MessageUtils.isAtMe(message)
                || MessageUtils.isShakingMessage(message);

        return ret;
    }
}

/*
 * First filter on received messages: passes only messages not yet marked read, so read messages
 * neither become the current message nor raise a notification.
 */
package com.nd.module_im.notification;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func1;

class UnreadFilter implements Func1<ISDPMessage, Boolean> {
    final NotificationHelper helper;

    UnreadFilter(NotificationHelper helper) {
        this.helper = helper;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(ISDPMessage message) {
        return isUnread(message);
    }

    public Boolean isUnread(ISDPMessage message) {
        // The message must be non-null, since it is dereferenced directly.
        return !message.isRead();
    }
}

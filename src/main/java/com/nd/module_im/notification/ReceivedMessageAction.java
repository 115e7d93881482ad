/*
 * Records each unread received message as NotificationHelper's current message, as a doOnNext step
 * that passes the message on.
 */
package com.nd.module_im.notification;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Action1;

class ReceivedMessageAction implements Action1<ISDPMessage> {
    final NotificationHelper helper;

    ReceivedMessageAction(NotificationHelper helper) {
        this.helper = helper;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(ISDPMessage msg) {
        setCurrentMessage(msg);
    }

    public void setCurrentMessage(ISDPMessage msg) {
        // Plain field write; each later message replaces the earlier one.
        helper.message = msg;
    }
}

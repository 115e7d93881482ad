/*
 * Keeps only messages whose own isNeedNotify flag is set, as one step of the notification stream.
 */
package com.nd.module_im.notification;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func1;

class NeedNotifyFilter implements Func1<ISDPMessage, Boolean> {
    final NotificationHelper helper;

    NeedNotifyFilter(NotificationHelper helper) {
        this.helper = helper;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(ISDPMessage message) {
        return needsNotify(message);
    }

    public Boolean needsNotify(ISDPMessage message) {
        // Precondition: the message is non-null, since it is dereferenced directly.
        return message.isNeedNotify();
    }
}

/*
 * RxJava predicate that lets a message through only when it equals the message the helper
 * currently holds.
 */
package com.nd.module_im.notification;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.functions.Func1;

class SameMessageFilter implements Func1<ISDPMessage, Boolean> {
    final NotificationHelper notification;

    SameMessageFilter(NotificationHelper notification) {
        this.notification = notification;
    }

    @Override
    public Boolean call(ISDPMessage message) {
        return test(message);
    }

    // passes only the message currently held by the helper
    private Boolean test(ISDPMessage message) {
        // The match uses the message type's equals, so what counts as the same message depends on
        // that implementation.
        boolean ret = message.equals(notification.message);
        return ret;
    }
}

/*
 * RxJava mapping step that turns a message into a NotificationSource by asking the helper's
 * current delegate. Replacing the delegate changes what later messages produce.
 */
package com.nd.module_im.notification;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.functions.Func1;

class MessageToNotification implements Func1<ISDPMessage, NotificationSource> {
    final NotificationHelper notification;

    MessageToNotification(NotificationHelper notification) {
        this.notification = notification;
    }

    @Override
    public NotificationSource call(ISDPMessage sdpMessage) {
        return toNotification(sdpMessage);
    }

    private NotificationSource toNotification(ISDPMessage message) {
        // Whatever the delegate returns, null included, is passed on unchanged.
        return notification.getDelegate().createNotification(message);
    }
}

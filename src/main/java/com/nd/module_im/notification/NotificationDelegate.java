package com.nd.module_im.notification;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Chooses the notification source that describes a received message.
 */
public interface NotificationDelegate {

    NotificationSource createNotification(ISDPMessage message);
}

/*
 * Default delegate that picks the notification type for a message. Burn-group messages get a
 * BurnGroupNotification, and every other message gets a SystemNotification, so the result is never
 * null.
 */
package com.nd.module_im.notification;

import com.nd.module_im.group.util.GroupUtils;
import com.nd.module_im.notify.content.BurnGroupNotification;
import com.nd.module_im.notify.content.SystemNotification;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class DefaultNotificationFactory implements NotificationDelegate {

    @Override
    public NotificationSource createNotification(ISDPMessage message) {

        if (GroupUtils.isBurnGroupMessage(message)) {
            return new BurnGroupNotification(message);
        }

        return new SystemNotification(message);
    }
}

package com.nd.module_im.im.presenter.impl;

import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.notification.NotificationHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Keeps the status-bar notification in step after messages were read: with nothing unread left,
 * it is removed.
 */
final class NotificationBarManager {

    private NotificationBarManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static void updateNotificationBar() {
        if (ConversationUtils.getUnreadMessageCount() == 0) {
            NotificationHelper.INSTANCE.cancelAll2();
        }
    }
}

/*
 * Adds the current total of unread messages, taken from ConversationUtils, to each payload map
 * under unreadcount. showNotification uses that value to decide between posting and cancelling.
 */
package com.nd.module_im.notification;

import android.support.v4.util.ArrayMap;

import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class UnreadCountFunc implements Func1<ArrayMap<String, Object>, ArrayMap<String, Object>> {
    final NotificationHelper helper;

    UnreadCountFunc(NotificationHelper helper) {
        this.helper = helper;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ArrayMap<String, Object> call(ArrayMap<String, Object> stringObjectMap) {
        return addUnreadCount(stringObjectMap);
    }

    public ArrayMap<String, Object> addUnreadCount(ArrayMap<String, Object> map) {
        int count = ConversationUtils.getUnreadMessageCount();
        // Changes and returns the same map rather than a copy.
        map.put("unreadcount", count);
        return map;
    }
}

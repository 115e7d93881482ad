/*
 * Last step of the notification stream: forwards each payload map, on the main thread, to
 * NotificationHelper.showNotification together with the stored application context.
 */
package com.nd.module_im.notification;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ShowNotificationAction implements Action1<ArrayMap<String, Object>> {
    final NotificationHelper helper;
    final Context context;

    ShowNotificationAction(NotificationHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(ArrayMap<String, Object> map) {
        showNotification(map);
    }

    public void showNotification(ArrayMap<String, Object> map) {
        // Posts or cancels the notification depending on the map's unread count.
        helper.showNotification(map, context);
    }
}

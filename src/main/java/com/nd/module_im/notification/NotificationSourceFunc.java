/*
 * flatMap step of the notification stream: asks each NotificationSource for its payload observable
 * and merges the emitted maps into the stream ahead of the unread count step.
 */
package com.nd.module_im.notification;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class NotificationSourceFunc implements Func1<NotificationSource, Observable<ArrayMap<String, Object>>> {
    final NotificationHelper helper;
    final Context context;

    NotificationSourceFunc(NotificationHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<ArrayMap<String, Object>> call(NotificationSource notificationSource) {
        return loadSource(notificationSource);
    }

    public Observable<ArrayMap<String, Object>> loadSource(NotificationSource notificationSource) {
        // Uses the application context that NotificationHelper supplies; the source decides how
        // the payload is loaded.
        return notificationSource.buildPayload(context);
    }
}

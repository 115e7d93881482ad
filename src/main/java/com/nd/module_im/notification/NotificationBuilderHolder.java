/*
 * Lazily creates the shared NotificationCompat.Builder for chat notifications. LazyInitializer
 * calls initialize on the first get and returns the same builder on every later get.
 */
package com.nd.module_im.notification;

import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.nd.sdp.imapp.fix.Hack;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;

class NotificationBuilderHolder extends LazyInitializer<NotificationCompat.Builder> {
    final NotificationHelper helper;
    final Context context;

    NotificationBuilderHolder(NotificationHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected NotificationCompat.Builder initialize() throws ConcurrentException {
        return createBuilder();
    }

    protected NotificationCompat.Builder createBuilder() throws ConcurrentException {
        // Looks up a drawable named android_notice in the app's own package. getIdentifier returns
        // 0 when there is none, and then the application icon becomes the small icon.
        int id = context.getResources().getIdentifier("android_notice", "drawable", context.getPackageName());
        int smallicon;
        if (id == 0) {
            smallicon = context.getApplicationInfo().icon;
        } else {
            smallicon = id;
        }

        // Auto-cancel removes the notification when the user taps it.
        return new NotificationCompat.Builder(context)
                .setSmallIcon(smallicon)
                .setAutoCancel(true);
    }
}

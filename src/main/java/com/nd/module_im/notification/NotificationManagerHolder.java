/*
 * Lazily fetches the system NotificationManager on the first get and returns that same instance on
 * every later get. It uses the context given at construction.
 */
package com.nd.module_im.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;

class NotificationManagerHolder extends LazyInitializer<NotificationManager> {
    final NotificationHelper helper;
    final Context context;

    NotificationManagerHolder(NotificationHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected NotificationManager initialize() throws ConcurrentException {
        return createManager();
    }

    protected NotificationManager createManager() throws ConcurrentException {
        // NotificationHelper passes the application context, so the holder does not retain an
        // activity.
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}

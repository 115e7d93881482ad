/*
 * Schedules a repeating alarm that starts a given service about once an hour, and cancels it. Both
 * calls build the PendingIntent through one helper so that stop matches exactly what start
 * registered.
 */
package com.nd.smartcan.accountclient.extend;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Starts a service again and again (every hour) with the AlarmManager.
 */
public final class PollingUtils {

    private static final long INTERVAL = AlarmManager.INTERVAL_HOUR;

    private PollingUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Same class, request code 0 and no extras give an equal PendingIntent on every call; that
     * equality is what lets cancel find the alarm, and FLAG_UPDATE_CURRENT reuses the existing
     * one.
     */
    private static PendingIntent pending(Context context, Class<? extends Service> cls) {
        Intent intent = new Intent(context, cls);
        return PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void startPollingService(Context context, Class<? extends Service> cls) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // When the alarm service is unavailable, nothing is scheduled and no error is raised.
        if (am != null) {
            // The first run comes one interval from now, not at once; ELAPSED_REALTIME does not
            // wake a sleeping device, and inexact repeating lets the system batch the alarm with
            // others.
            am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + INTERVAL,
                    INTERVAL, pending(context, cls));
        }
    }

    public static void stopPollingService(Context context, Class<? extends Service> cls) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.cancel(pending(context, cls));
        }
    }
}

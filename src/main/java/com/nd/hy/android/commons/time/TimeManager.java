/*
 * Keeps one static Context: init stores the application context when there is one, else the given
 * context, and getContext returns null before init or after release.
 */
package com.nd.hy.android.commons.time;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Holds the application context for time services between init and release.
 */
public final class TimeManager {

    private static Context context;

    private TimeManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static void release() {
        context = null;
    }
}

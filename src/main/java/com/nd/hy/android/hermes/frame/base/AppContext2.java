/*
 * Static holder of one application context and a ready flag. Every resource helper here reads the
 * context, so setContext must run before any of them or they throw a NullPointerException.
 */
package com.nd.hy.android.hermes.frame.base;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Holds the application context, set by the hermes bootstrap, and the app-ready flag that the
 * background initialisation sets. Resource helpers read through it.
 */
public final class AppContext2 {

    private static Context context;
    private static volatile boolean appReady;

    private AppContext2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setContext(Context ctx) {
        // Keeps the application context when the given one provides it, so passing an activity
        // does not keep that activity alive.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static Context get() {
        return context;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static String getString(int resId, Object... args) {
        // args fill the string resource's format placeholders as String.format does: "%1$d items"
        // with 3 gives "3 items".
        return context.getString(resId, args);
    }

    public static String getFormatString(int resId, Object... args) {
        return context.getString(resId, args);
    }

    public static String formatString(int resId, Object... args) {
        return context.getString(resId, args);
    }

    public static int getColor(int colorResId) {
        return context.getResources().getColor(colorResId);
    }

    public static boolean isAppReady() {
        return appReady;
    }

    /**
     * Volatile, so a flag set by the background initialisation is seen by other threads without
     * locking.
     */
    public static void setAppReady(boolean ready) {
        appReady = ready;
    }
}

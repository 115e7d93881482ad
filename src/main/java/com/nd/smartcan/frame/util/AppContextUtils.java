/*
 * Holds one process-wide Context that other helpers read. setContext stores the application
 * context when the given context has one.
 */
package com.nd.smartcan.frame.util;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The application context, set by the AppDelegate at start.
 */
public final class AppContextUtils {

    private static Context sContext;

    private AppContextUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setContext(Context context) {
        // Storing the application context rather than an Activity keeps the static field from
        // holding a screen. Passing null clears it.
        sContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }
}

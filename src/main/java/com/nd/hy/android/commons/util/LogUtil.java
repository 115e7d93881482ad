package com.nd.hy.android.commons.util;

import android.util.Log;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The commons log: debug messages and exceptions under one tag, or under the tag given.
 */
public final class LogUtil {

    private static final String TAG = "HyCommons";

    private LogUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logDebug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logException(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}

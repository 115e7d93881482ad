package com.nd.hy.android.commons.util;

import android.util.Log;

/**
 * The commons log: debug messages and exceptions under one tag, or under the tag given.
 */
public final class LogUtil {

    private static final String TAG = "HyCommons";

    private LogUtil() {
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

/*
 * Stand-in for ActiveAndroid's com.activeandroid.util.Log: android.util.Log under one tag.
 */
package com.activeandroid.util;

/**
 * Each call goes straight to android.util.Log with the caller's tag, while ActiveAndroid's Log
 * writes only once logging has been enabled.
 */
public final class Log {

    private Log() {
    }

    public static int i(String tag, String msg) {
        return android.util.Log.i(tag, msg);
    }

    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, msg);
    }

    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, msg);
    }
}

// Stand-in for com.tumblr:remember (Tumblr's "Remember" SharedPreferences wrapper), which no
// registry here serves. Only the members the project calls; values live in SharedPreferences.
package com.tumblr.remember;

import android.content.Context;
import android.content.SharedPreferences;

public final class Remember {

    private static SharedPreferences sPreferences;

    private Remember() {
    }

    /** Opens the preferences file with the given name; later calls re-open it. */
    public static synchronized void init(Context context, String sharedPrefsName) {
        sPreferences = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        if (sPreferences == null) {
            throw new IllegalStateException("Remember was not initialized");
        }
        return sPreferences;
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int fallback) {
        return prefs().getInt(key, fallback);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String fallback) {
        return prefs().getString(key, fallback);
    }
}

/*
 * Reads and writes string values in one private SharedPreferences file named by PREFS. The file is
 * reached through AppContext2's context, so callers need no Context of their own.
 */
package com.nd.hy.android.hermes.assist.util;

import android.content.Context;

import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The assist module's stored settings (such as online configuration), read by name.
 */
public final class SpUtil {

    static final String PREFS = "assist_settings";

    private SpUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getString(String key) {
        // A key that was never stored reads as null.
        return AppContext2.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but a later getString in this process sees the
        // new value at once.
        AppContext2.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}

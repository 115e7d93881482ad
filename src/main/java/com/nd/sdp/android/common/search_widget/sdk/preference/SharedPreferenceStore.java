/*
 * Reads, writes and removes single string values in a private SharedPreferences file chosen by
 * name.
 */
package com.nd.sdp.android.common.search_widget.sdk.preference;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 以 SharedPreferences 存取字符串
 */
public final class SharedPreferenceStore {

    private SharedPreferenceStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String read(Context context, String prefName, String key) {
        // Returns null when the key was never written or has been cleared.
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void write(Context context, String prefName, String key, String value) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // read right after sees the new value.
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void clear(Context context, String prefName, String key) {
        // After removal, read returns null for this key.
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}

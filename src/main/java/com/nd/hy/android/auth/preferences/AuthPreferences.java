/*
 * Thin wrapper over one private SharedPreferences file. Every put is applied at once and written
 * in the background. Reads give null for a missing string and 0 for a missing long, so an absent
 * time and a zero time look the same.
 */
package com.nd.hy.android.auth.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The sign-in module's stored values (client and user tokens and their times), by name.
 */
public class AuthPreferences {

    private static final String NAME = "hy_auth_preferences";
    private final SharedPreferences prefs;

    public AuthPreferences(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }
}

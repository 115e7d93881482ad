/*
 * Wraps one private SharedPreferences file, chosen at construction, with typed get and put calls;
 * the name defaults to a fixed framework name. Only putString writes synchronously with commit and
 * reports success. The other writes use apply, which returns at once and saves in the background,
 * though readers in the same process see the change immediately.
 */
package com.nd.smartcan.commons.util.system;

import android.content.Context;
import android.content.SharedPreferences;
import com.nd.sdp.imapp.fix.Hack;

/**
 * SharedPreferences read/write in one named file (the framework's default file when no name is given).
 */
public class SharedPreferencesUtil {

    private static final String DEFAULT_NAME = "smartcan_shared_preferences";
    private final SharedPreferences mSp;

    public SharedPreferencesUtil(Context context) {
        this(context, DEFAULT_NAME);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SharedPreferencesUtil(Context context, String name) {
        // MODE_PRIVATE keeps the file to this app; instances built with the same name share one
        // underlying SharedPreferences.
        mSp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean putString(String key, String value) { return mSp.edit().putString(key, value).commit(); }

    public String getString(String key, String def) { return mSp.getString(key, def); }

    /**
     * Null when the key is absent.
     */
    public String getString(String key) { return mSp.getString(key, null); }

    public void putLong(String key, long value) { mSp.edit().putLong(key, value).apply(); }

    public long getLong(String key, long def) { return mSp.getLong(key, def); }

    public void putInt(String key, int value) { mSp.edit().putInt(key, value).apply(); }

    public int getInt(String key, int def) { return mSp.getInt(key, def); }

    public void putBoolean(String key, boolean value) { mSp.edit().putBoolean(key, value).apply(); }

    public boolean getBoolean(String key, boolean def) { return mSp.getBoolean(key, def); }

    public boolean contains(String key) { return mSp.contains(key); }

    public void remove(String key) { mSp.edit().remove(key).apply(); }

    public void clear() { mSp.edit().clear().apply(); }
}

/*
 * Reads and writes single values in the SDK's private preference file. Each call fetches the file
 * through the global context. Writes use apply, so they are visible at once in memory and reach
 * disk in the background.
 */
package nd.sdp.android.im.core.im.imUtils;

import android.content.Context;
import android.content.SharedPreferences;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

/**
 * The IM SDK's preferences ("im_sdk_prefs").
 */
public final class IMSharedPreferenceUtils {
    private static final String NAME = "im_sdk_prefs";

    private IMSharedPreferenceUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static SharedPreferences prefs() {
        Context context = IMSDKGlobalVariable.getContext();
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static long getLong(String key) {
        // A missing key reads as 0 here, and as the empty string in getString below, so callers
        // cannot tell a stored zero or empty value from an absent one.
        return prefs().getLong(key, 0);
    }

    public static void saveLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void saveInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void saveString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}

package com.nd.hy.android.hermes.assist.util;

/**
 * Online switches of the app ("on"/"off" by name), kept with the assist settings; an unknown
 * switch gives null.
 */
public final class ConfigHelper {

    private ConfigHelper() {
    }

    public static String getValue(String key) {
        return SpUtil.getString(key);
    }

    public static String getConfig(String key) {
        return SpUtil.getString(key);
    }
}

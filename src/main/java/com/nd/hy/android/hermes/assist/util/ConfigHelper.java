package com.nd.hy.android.hermes.assist.util;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Online switches of the app ("on"/"off" by name), kept with the assist settings; an unknown
 * switch gives null.
 */
public final class ConfigHelper {

    private ConfigHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getValue(String key) {
        return SpUtil.getString(key);
    }

    public static String getConfig(String key) {
        return SpUtil.getString(key);
    }
}

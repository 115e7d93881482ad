package com.hy.up91.android.edu.base.config;

import com.nd.hy.android.hermes.frame.base.AppContext2;

/**
 * Settings of the signed-in user kept on the device.
 */
public class UserConfig {

    private static final String PREFS = "edu_user_config";

    /**
     * The user's vip type (0 when none): messages for that type are shown to the user.
     */
    public static int getVipType() {
        return AppContext2.getContext().getSharedPreferences(PREFS, 0).getInt("vipType", 0);
    }
}

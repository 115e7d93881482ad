package com.hy.up91.android.edu.base.config;

import android.content.Context;

import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Settings of the signed-in user kept on the device.
 */
public class UserConfig {

    private static final String PREFS = "edu_user_config";

    public UserConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The user's vip type (0 when none): messages for that type are shown to the user.
     */
    public static int getVipType() {
        return AppContext2.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("vipType", 0);
    }
}

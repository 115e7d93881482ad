/*
 * Keeps the current user's AppConfig in a single enum instance and decides the "none register"
 * state. That decision reads the login type stored in shared preferences and the device id of the
 * held config.
 */
package com.nd.hy.android.hermes.assist;

import android.text.TextUtils;

import com.nd.hy.android.hermes.assist.config.AppConfig;
import com.nd.hy.android.hermes.assist.config.EmptyAppConfig;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

public enum AssistModule {
    INSTANCE;
    
    /**
     * Starts as an EmptyAppConfig, so callers get an object rather than null before the first
     * setUserState call.
     */
    private AppConfig userState = new EmptyAppConfig();

    AssistModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AppConfig getUserState() {
        return userState;
    }
    
    public void setUserState(AppConfig userState) {
        this.userState = userState;
    }
    
    public boolean isNoneRegisterState() {
        int userLoginType = getLoginType();
        // True when the stored login type is 7, or when the device id is non-empty and ends with
        // "91up". For example, device id "abc91up" qualifies whatever the login type is.
        return userLoginType == 7
                || (!TextUtils.isEmpty(userState.getDeviceId()) && userState.getDeviceId().endsWith("91up"));
    }

    private int getLoginType() {
        // Builds a fresh preferences wrapper on each call, so the latest stored value is read. A
        // missing entry yields 0.
        SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(AppContext2.getContext(), "userLoginType");
        return preferencesUtil.getInt("userLoginType", 0);
    }

}

/*
 * Singleton that reads and writes two values, a phone privilege flag and an update time, in a
 * preferences file named after the current user uri. Each call looks up the file again, so a
 * change of signed-in user is picked up on the next read or write.
 */
package com.nd.module_im.common.singleton;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.module_im.IMGlobalVariable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The signed-in user's IM privileges as last fetched, kept in SharedPreferences per user, with the
 * time they were fetched.
 */
public final class PrivilegeSettings {

    private static final String KEY_PHONE_PRIVILEGE = "phone_privilege";
    private static final String KEY_UPDATE_TIME = "update_time";

    private static final PrivilegeSettings INSTANCE = new PrivilegeSettings();

    private PrivilegeSettings() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static PrivilegeSettings getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = IMGlobalVariable.getContext();
        // Without a global context there are no preferences: reads return false or 0, and writes
        // are dropped.
        if (context == null) {
            return null;
        }
        // The user uri is part of the file name, so each user has separate values. apply writes in
        // the background.
        return context.getSharedPreferences("im_privilege_" + IMGlobalVariable.getCurrentUri(), Context.MODE_PRIVATE);
    }

    public boolean isPhonePrivilege() {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean(KEY_PHONE_PRIVILEGE, false);
    }

    public void setPhonePrivilege(boolean phonePrivilege) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_PHONE_PRIVILEGE, phonePrivilege).apply();
        }
    }

    public long getUpdateTime() {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0L : prefs.getLong(KEY_UPDATE_TIME, 0L);
    }

    public void setUpdateTime(long updateTime) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putLong(KEY_UPDATE_TIME, updateTime).apply();
        }
    }
}

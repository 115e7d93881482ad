/*
 * Lazily created singleton over one private SharedPreferences file that stores the last login's
 * account, uid, organisation names and auto-login flag. Each setter writes its key with apply, so
 * the in-memory value changes at once and the disk write happens in the background. Getters return
 * a default when a key was never stored.
 */
package com.nd.sdp.uc.utils;

import android.content.Context;
import android.content.SharedPreferences;
import com.nd.sdp.imapp.fix.Hack;

/**
 * UC 组件保存的登录信息：账号、用户 id、组织、自动登录开关
 */
public class PreferencesConfig {

    private static final String PREF_NAME = "uc_component_preferences";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_UID = "uid";
    private static final String KEY_ORG_NAME = "org_name";
    private static final String KEY_VORG_NAME = "vorg_name";
    private static final String KEY_CHOOSE_ORG_NAME = "choose_org_name";
    private static final String KEY_CHOOSE_ORG_FULL_NAME = "choose_org_full_name";
    private static final String KEY_AUTO_LOGIN = "auto_login";

    /**
     * Created once under the class lock. Later calls to getInstance ignore their context argument.
     */
    private static PreferencesConfig sInstance;
    private final SharedPreferences mPreferences;

    private PreferencesConfig(Context context) {
        // MODE_PRIVATE limits the file to the app's own user id.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Being synchronized ensures that two first callers on different threads receive the same
     * instance.
     */
    public static synchronized PreferencesConfig getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferencesConfig(context);
        }
        return sInstance;
    }

    public String getAccount(String defValue) {
        return mPreferences.getString(KEY_ACCOUNT, defValue);
    }

    public void setAccount(String account) {
        // apply returns nothing, so a failed disk write is not reported to the caller.
        mPreferences.edit().putString(KEY_ACCOUNT, account).apply();
    }

    public long getUId() {
        // Returns 0 when no uid has been stored.
        return mPreferences.getLong(KEY_UID, 0);
    }

    public void setUId(long uid) {
        mPreferences.edit().putLong(KEY_UID, uid).apply();
    }

    public String getOrgName() {
        // The organisation getters have a fixed default, while getAccount and isAutoLogin take
        // their default from the caller.
        return mPreferences.getString(KEY_ORG_NAME, "");
    }

    public void setOrgName(String orgName) {
        mPreferences.edit().putString(KEY_ORG_NAME, orgName).apply();
    }

    public String getVOrgName() {
        return mPreferences.getString(KEY_VORG_NAME, "");
    }

    public void setVOrgName(String vOrgName) {
        mPreferences.edit().putString(KEY_VORG_NAME, vOrgName).apply();
    }

    public String getChooseOrgName() {
        return mPreferences.getString(KEY_CHOOSE_ORG_NAME, "");
    }

    public void setChooseOrgName(String chooseOrgName) {
        mPreferences.edit().putString(KEY_CHOOSE_ORG_NAME, chooseOrgName).apply();
    }

    public String getChooseOrgFullName() {
        return mPreferences.getString(KEY_CHOOSE_ORG_FULL_NAME, "");
    }

    public void setChooseOrgFullName(String chooseOrgFullName) {
        mPreferences.edit().putString(KEY_CHOOSE_ORG_FULL_NAME, chooseOrgFullName).apply();
    }

    /**
     * The caller's default applies only until setAutoLogin has stored a value.
     */
    public boolean isAutoLogin(boolean defValue) {
        return mPreferences.getBoolean(KEY_AUTO_LOGIN, defValue);
    }

    public void setAutoLogin(boolean autoLogin) {
        mPreferences.edit().putBoolean(KEY_AUTO_LOGIN, autoLogin).apply();
    }
}

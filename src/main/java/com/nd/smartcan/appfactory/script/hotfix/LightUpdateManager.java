package com.nd.smartcan.appfactory.script.hotfix;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Checks the light-app host (app config "lite_app_host") for updated light apps, at most once per check
 * interval (minutes); the answer is kept as the latest update information.
 */
public final class LightUpdateManager {

    private static final String TAG = "LightUpdateManager";
    private static final String PREFS = "light_app_update";
    private static final String KEY_LAST_CHECK = "last_check";
    private static final String KEY_LAST_INFO = "last_info";
    private static final LightUpdateManager INSTANCE = new LightUpdateManager();

    private volatile int mCheckMinutes = 60;

    private LightUpdateManager() {
    }

    public static LightUpdateManager getInstance() {
        return INSTANCE;
    }

    public void setCheckUpdateTime(int minutes) {
        mCheckMinutes = minutes;
    }

    public void beginCheckUpdate() {
        final String host = AppFactory.instance().getEnvironment("lite_app_host");
        final Context c = AppContextUtils.getContext();
        if (host == null || host.trim().length() == 0 || c == null) {
            return;
        }
        final SharedPreferences sp = c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (System.currentTimeMillis() - sp.getLong(KEY_LAST_CHECK, 0) < mCheckMinutes * 60000L) {
            return;
        }
        sp.edit().putLong(KEY_LAST_CHECK, System.currentTimeMillis()).apply();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String info = new ClientResource(host.trim()).get();
                    sp.edit().putString(KEY_LAST_INFO, info).apply();
                } catch (ResourceException e) {
                    Logger.w(TAG, "check update failed: " + e.getMessage());
                }
            }
        }, "light-app-update").start();
    }
}

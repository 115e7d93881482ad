package com.nd.smartcan.webview.utils;

import android.content.Context;
import android.content.SharedPreferences;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Checks the JS code update server (main component "jsUpdateUrl") for new web-page code, at most once
 * per check interval (minutes); the server's answer is kept as the latest update information. The light-app
 * update check (LightUpdateManager) is the same check on another server.
 */
public class JsCodeUpdateManager {

    private static final String TAG = "JsCodeUpdateManager";
    private static final String KEY_LAST_CHECK = "last_check";
    private static final String KEY_LAST_INFO = "last_info";
    private static final JsCodeUpdateManager INSTANCE = new JsCodeUpdateManager("js_code_update", "js-code-update");

    private final String mPrefs;
    private final String mThreadName;

    private volatile String mServerUrl;
    private volatile int mCheckMinutes = 60;

    protected JsCodeUpdateManager(String prefs, String threadName) {
        mPrefs = prefs;
        mThreadName = threadName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static JsCodeUpdateManager getInstance() {
        return INSTANCE;
    }

    public void setServerUrl(String url) {
        mServerUrl = url;
    }

    /** The server asked for the update information. */
    protected String getServerUrl() {
        return mServerUrl;
    }

    public void setCheckUpdateTime(int minutes) {
        mCheckMinutes = minutes;
    }

    /** Starts a check in the background when a server is set and the interval has passed. */
    public void beginCheckUpdate() {
        final String url = getServerUrl();
        final Context c = AppContextUtils.getContext();
        if (url == null || url.trim().length() == 0 || c == null) {
            return;
        }
        final SharedPreferences sp = c.getSharedPreferences(mPrefs, Context.MODE_PRIVATE);
        long last = sp.getLong(KEY_LAST_CHECK, 0);
        if (System.currentTimeMillis() - last < mCheckMinutes * 60000L) {
            return;
        }
        sp.edit().putLong(KEY_LAST_CHECK, System.currentTimeMillis()).apply();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String info = new ClientResource(url.trim()).get();
                    sp.edit().putString(KEY_LAST_INFO, info).apply();
                } catch (ResourceException e) {
                    Logger.w(TAG, "check update failed: " + e.getMessage());
                }
            }
        }, mThreadName).start();
    }
}

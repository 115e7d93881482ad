package com.nd.android.smartcan.ox;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Client settings of the OX sign-in service (used instead of UC in some regions): whether it is on
 * and its base URL.
 */
public class OXUCManager {

    private static OXUCManager sInstance;

    private boolean mInitialized;
    private String mBaseUrl;

    public OXUCManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized OXUCManager getInstance() {
        if (sInstance == null) {
            sInstance = new OXUCManager();
        }
        return sInstance;
    }

    public void init() {
        mInitialized = true;
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }
}

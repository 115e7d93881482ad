package com.nd.android.smartcan.ox;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Client of the OX sign-in service (used instead of UC in some regions).
 */
public class OXUCManager {

    private static OXUCManager sInstance;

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
    }

    /** Not kept: this client makes no request (sign-in goes through UCManager), so nothing reads a URL. */
    public void setBaseUrl(String baseUrl) {
    }
}

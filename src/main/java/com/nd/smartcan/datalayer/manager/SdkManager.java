/*
 * Keeps one eagerly created instance and returns the application from the framework's shared
 * context store, or null when no context has been stored or the stored one is not an Application.
 */
package com.nd.smartcan.datalayer.manager;

import android.app.Application;
import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Gives SDKs the application.
 */
public final class SdkManager {

    private static final SdkManager INSTANCE = new SdkManager();

    private SdkManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SdkManager sharedManager() {
        return INSTANCE;
    }

    public Application getApp() {
        Context c = AppContextUtils.getContext();
        return c instanceof Application ? (Application) c : null;
    }
}

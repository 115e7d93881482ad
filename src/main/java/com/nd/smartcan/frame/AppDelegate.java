package com.nd.smartcan.frame;

import android.app.Application;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Sets up the framework's shared state for the application (application context) and releases it.
 */
public class AppDelegate {

    private Application mApplication;
    private final boolean mDebug;

    public AppDelegate(Application application, boolean debug) {
        mApplication = application;
        mDebug = debug;
        AppContextUtils.setContext(application);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isDebug() {
        return mDebug;
    }

    public Application getApplication() {
        return mApplication;
    }

    public void release() {
        mApplication = null;
    }
}

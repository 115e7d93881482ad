package com.nd.smartcan.frame;

import android.app.Application;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Sets up the framework's shared state for the application (application context) and releases it.
 */
public class AppDelegate {

    private Application mApplication;

    public AppDelegate(Application application, boolean debug) {
        mApplication = application;
        AppContextUtils.setContext(application);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Application getApplication() {
        return mApplication;
    }

    public void release() {
        mApplication = null;
    }
}

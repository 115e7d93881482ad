/*
 * Overrides each of the seven ActivityLifecycleCallbacks methods with an empty body. A subclass in
 * this package then overrides only the callbacks it needs and inherits no-ops for the rest.
 */
package com.nd.module_im.appFactoryComponent;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 空实现的 ActivityLifecycleCallbacks，子类只覆写需要的回调
 */
class ActivityLifecycleAdapter implements Application.ActivityLifecycleCallbacks {

    /**
     * Package-private like the class, so only code in this package can create or extend it.
     */
    ActivityLifecycleAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

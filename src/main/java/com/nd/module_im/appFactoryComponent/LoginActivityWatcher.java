/*
 * Clears the share flow's wait-for-login flag when the login screen stops while no user is signed
 * in, so a share that waited on login is not left marked as waiting after the user leaves that
 * screen.
 */
package com.nd.module_im.appFactoryComponent;

import android.app.Activity;

import com.nd.module_im.search_v2.activity.ShareInSelectContactActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

/**
 * 登录监听
 */
class LoginActivityWatcher extends ActivityLifecycleAdapter {
    private final IMComponent component;

    LoginActivityWatcher(IMComponent component) {
        this.component = component;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        String className = activity.getLocalClassName();
        // The name from getLocalClassName must match exactly, and both conditions must hold, so
        // stopping the login screen after a successful login leaves the flag unchanged.
        if (className.equals("com.nd.sdp.uc.ui.activity.UcLoginActivity")
                && (UCManager.getInstance().getCurrentUser() == null)) {
            ShareInSelectContactActivity.waitingForLogin = false;
        }
    }
}

package com.nd.android.smartcan.vorg;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.ILogin;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Sign-in hook of the virtual organization: once a user is signed in, the organization's id is
 * looked up in the background, so later VORG requests need not wait for it.
 */
class LoginImpl implements ILogin {

    private static final String TAG = "VORGLoginImpl";

    LoginImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLogin(CurrentUser user) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    VORGManager.getInstance().getVOrganizationId();
                } catch (DaoException e) {
                    Logger.w(TAG, "VORG id lookup failed: " + e.getMessage());
                }
            }
        }, "vorg-login").start();
    }

    @Override
    public void onLogout() {
    }
}

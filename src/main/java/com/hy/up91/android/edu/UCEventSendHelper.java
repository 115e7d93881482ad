package com.hy.up91.android.edu;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Tells the other components about sign-in changes of the exam app.
 */
public class UCEventSendHelper {

    public UCEventSendHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sends the uc logout event (uc_on_logout), as the uc component does after a logout.
     */
    public static void sendLogoutEvent(Context context) {
        AppFactory.instance().triggerEvent(context, "uc_on_logout", new MapScriptable());
    }
}

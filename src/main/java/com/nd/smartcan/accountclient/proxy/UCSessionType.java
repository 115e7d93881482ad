package com.nd.smartcan.accountclient.proxy;

import com.nd.sdp.imapp.fix.Hack;

/**
 * What a sign-in session is for (its code is sent to the service).
 */
public final class UCSessionType {

    public static final int LOGIN = 1;
    public static final int REGISTER = 2;
    public static final int RESET_PASSWORD = 3;

    private UCSessionType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

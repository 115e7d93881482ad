package com.nd.smartcan.accountclient.core;

import com.nd.sdp.imapp.fix.Hack;

/**
 * What an SMS code is for.
 */
public enum SMSOpType {
    REGISTER,
    RESET_PASSWORD,
    LOGIN,
    BIND_MOBILE;

    SMSOpType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

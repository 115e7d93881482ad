/*
 * Environment choices for UCManager.setUcEnv, which defaults to PreProduct and only stores the
 * value.
 */
package com.nd.smartcan.accountclient;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The account service environments.
 */
public enum UCEnv {
    Product,
    PreProduct,
    AWS,
    PartyHome,
    Dev;

    UCEnv() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

/*
 * Checked exception holding only a message, so callers must catch or declare it.
 */
package com.nd.smartcan.accountclient.thirdLogin.common;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A third-party sign-in parameter is missing.
 */
public class ErrorParamException extends Exception {

    public ErrorParamException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

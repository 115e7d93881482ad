package com.nd.hy.android.hermes.frame.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A failure of the hermes framework or of a business call, with a message fit for the user.
 */
public class HermesException extends Exception {

    public HermesException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HermesException(String message, Throwable cause) {
        super(message, cause);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

/*
 * Failure for a request that timed out, optionally wrapping a cause; a PerformException subclass,
 * distinct from java.util.concurrent.TimeoutException.
 */
package com.nd.android.smartcan.network.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The request timed out.
 */
public class TimeoutException extends PerformException {

    public TimeoutException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TimeoutException(Throwable cause) {
        super(cause);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

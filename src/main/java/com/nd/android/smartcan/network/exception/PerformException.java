/*
 * Checked root of the request failures: NetworkException, NoConnectionException, ServerException
 * and TimeoutException all extend it, so one catch of PerformException covers each of them. The
 * constructors only pass the message and cause on to Exception.
 */
package com.nd.android.smartcan.network.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A request that did not give a usable response.
 */
public class PerformException extends Exception {

    public PerformException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PerformException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PerformException(Throwable cause) {
        super(cause);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PerformException(String message, Throwable cause) {
        super(message, cause);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

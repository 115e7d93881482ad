/*
 * Failure raised when a request could not connect, optionally wrapping the underlying cause; it is
 * caught wherever a PerformException is.
 */
package com.nd.android.smartcan.network.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * No connection could be made.
 */
public class NoConnectionException extends PerformException {

    public NoConnectionException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NoConnectionException(Throwable cause) {
        super(cause);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

/*
 * Failure for an empty server answer, optionally wrapping a cause; being a PerformException, it is
 * caught along with the other request failures.
 */
package com.nd.android.smartcan.network.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The server gave an empty answer.
 */
public class ServerException extends PerformException {

    public ServerException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ServerException(Throwable cause) {
        super(cause);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

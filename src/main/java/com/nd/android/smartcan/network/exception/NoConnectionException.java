package com.nd.android.smartcan.network.exception;

/**
 * No connection could be made.
 */
public class NoConnectionException extends PerformException {

    public NoConnectionException() {
    }

    public NoConnectionException(Throwable cause) {
        super(cause);
    }
}

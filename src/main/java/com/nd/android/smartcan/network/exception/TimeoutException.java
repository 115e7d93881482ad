package com.nd.android.smartcan.network.exception;

/**
 * The request timed out.
 */
public class TimeoutException extends PerformException {

    public TimeoutException() {
    }

    public TimeoutException(Throwable cause) {
        super(cause);
    }
}

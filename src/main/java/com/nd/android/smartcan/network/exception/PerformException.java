package com.nd.android.smartcan.network.exception;

/**
 * A request that did not give a usable response.
 */
public class PerformException extends Exception {

    public PerformException() {
    }

    public PerformException(String message) {
        super(message);
    }

    public PerformException(Throwable cause) {
        super(cause);
    }

    public PerformException(String message, Throwable cause) {
        super(message, cause);
    }
}

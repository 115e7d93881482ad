package com.nd.hy.android.hermes.frame.exception;

/**
 * A failure of the hermes framework or of a business call, with a message fit for the user.
 */
public class HermesException extends Exception {

    public HermesException(String message) {
        super(message);
    }

    public HermesException(String message, Throwable cause) {
        super(message, cause);
    }
}

package com.nd.android.smartcan.network.exception;

/**
 * The server gave an empty answer.
 */
public class ServerException extends PerformException {

    public ServerException() {
    }

    public ServerException(Throwable cause) {
        super(cause);
    }
}

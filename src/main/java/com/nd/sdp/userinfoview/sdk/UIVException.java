package com.nd.sdp.userinfoview.sdk;

/** An error of the user-info views. */
public class UIVException extends RuntimeException {
    public UIVException(String message) {
        super(message);
    }

    public UIVException(Throwable cause) {
        super(cause);
    }
}

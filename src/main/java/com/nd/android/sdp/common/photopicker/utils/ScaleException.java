package com.nd.android.sdp.common.photopicker.utils;

/**
 * An image could not be scaled (not an image, cannot be read or written).
 */
public class ScaleException extends Exception {

    public ScaleException(String message) {
        super(message);
    }

    public ScaleException(String message, Throwable cause) {
        super(message, cause);
    }
}

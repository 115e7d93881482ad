package com.nd.android.sdp.im.boxparser.library.exception;

/**
 * A box message element that cannot be turned into a view.
 */
public class ParseException extends Exception {

    public ParseException(String message) {
        super(message);
    }
}

package com.nd.android.sdp.im.boxparser.library.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A box message element that cannot be turned into a view.
 */
public class ParseException extends Exception {

    public ParseException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

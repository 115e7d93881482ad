/*
 * An unchecked error for the user-info views that carries either a message or a wrapped cause, so
 * callers need not declare it.
 */
package com.nd.sdp.userinfoview.sdk;

import com.nd.sdp.imapp.fix.Hack;

/** An error of the user-info views. */
public class UIVException extends RuntimeException {
    public UIVException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UIVException(Throwable cause) {
        super(cause);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

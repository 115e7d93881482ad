/*
 * Checked exception for a contact provider failure, built from either a message or a wrapped
 * cause.
 */
package com.nd.im.contactscache.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A contact provider could not deliver a contact.
 */
public class ContactProviderException extends Exception {
    public ContactProviderException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * With only a cause, the message is the cause's toString, or null if the cause is null.
     */
    public ContactProviderException(Throwable cause) {
        super(cause);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

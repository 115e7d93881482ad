package com.nd.im.contactscache.exception;

/**
 * A contact provider could not deliver a contact.
 */
public class ContactProviderException extends Exception {
    public ContactProviderException(String message) {
        super(message);
    }

    public ContactProviderException(Throwable cause) {
        super(cause);
    }
}

/*
 * Checked exception that wraps the cause of a failed lookup and keeps the contact's type and id
 * for the caller.
 */
package com.nd.im.contactscache.exception;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Getting a contact of the given type and id failed.
 */
public class GetContactException extends Exception {
    private final ContactCacheType type;
    private final String id;

    public GetContactException(ContactCacheType type, String id, Throwable cause) {
        // The message joins type and id, e.g. USER and "42" give "get contact failed: USER 42"; a
        // null id prints as null.
        super("get contact failed: " + type + " " + id, cause);
        this.type = type;
        this.id = id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ContactCacheType getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}

package com.nd.im.contactscache;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Kinds of contacts, each with its own cache store.
 */
public enum ContactCacheType {
    USER,
    FRIEND,
    GROUP,
    AGENT,
    PSP,
    ANONYMOUS,
    /** A conversation, named by its conversation id (used when picking forward targets). */
    CONV;

    ContactCacheType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

package com.nd.im.contactscache.util;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Turns a user id string into the numeric uid the user service takes.
 */
public final class UserIdParser {
    private UserIdParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static long parse(String userId) {
        if (userId == null) {
            return 0;
        }
        try {
            return Long.parseLong(userId.trim());
        } catch (NumberFormatException e) {
            // not a numeric id: 0, as for none
            return 0;
        }
    }
}

package com.nd.im.contactscache.util;

/**
 * Turns a user id string into the numeric uid the user service takes.
 */
public final class UserIdParser {
    private UserIdParser() {
    }

    public static long parse(String userId) {
        if (userId == null) {
            return 0;
        }
        try {
            return Long.parseLong(userId.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

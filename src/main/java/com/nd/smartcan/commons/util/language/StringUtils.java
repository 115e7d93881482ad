/*
 * Parses numbers from text after trimming surrounding whitespace. Null or unparsable input gives a
 * caller-given default, or 0 for toInt and toLong. Also offers null-tolerant string equality.
 */
package com.nd.smartcan.commons.util.language;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Number parsing that gives a default instead of throwing.
 */
public final class StringUtils {

    private StringUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static long parseStringToLong(String s, long def) {
        if (s == null) {
            return def;
        }
        try {
            // Only NumberFormatException is caught. " 12 " parses to 12, while "12.5" or a value
            // beyond the long range gives the default.
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            // not a number: the caller's default
            return def;
        }
    }

    public static int parseStringToInt(String s, int def) {
        if (s == null) {
            return def;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            // not a number: the caller's default
            return def;
        }
    }

    public static int toInt(String s) {
        return parseStringToInt(s, 0);
    }

    public static long toLong(String s) {
        return parseStringToLong(s, 0L);
    }

    /**
     * Two nulls are equal; null and any string are not.
     */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}

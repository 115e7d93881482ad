/*
 * Formats a byte count in steps of 1024 with one decimal. Locale.US keeps the decimal point a '.'
 * in every locale.
 */
package com.nd.module_im.common.utils;

import com.nd.sdp.imapp.fix.Hack;
import java.util.Locale;

/**
 * Formatting helpers.
 */
public final class Util {

    private Util() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** A byte count as "512B", "1.5K", "2.3M" or "1.1G". */
    public static String getSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        // 1536 gives "1.5K", and 1048575 rounds to "1024.0K". Negative counts stay under 1024 and
        // print as bytes, such as "-5B".
        if (bytes < 1024L * 1024) {
            return String.format(Locale.US, "%.1fK", bytes / 1024f);
        }
        if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fM", bytes / (1024f * 1024));
        }
        return String.format(Locale.US, "%.1fG", bytes / (1024f * 1024 * 1024));
    }
}

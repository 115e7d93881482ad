/*
 * Holds the line separator that %n writes, read once from the system property, with "\n" when the
 * property is unset.
 */
package com.nd.hy.android.logger.core.util;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Constants of the logger.
 */
public final class Constants {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");

    private Constants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

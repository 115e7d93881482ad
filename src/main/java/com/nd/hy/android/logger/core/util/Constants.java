package com.nd.hy.android.logger.core.util;

/**
 * Constants of the logger.
 */
public final class Constants {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");

    private Constants() {
    }
}

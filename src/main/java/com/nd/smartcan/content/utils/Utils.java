package com.nd.smartcan.content.utils;

/**
 * URL helpers (see content.base.utils.Utils).
 */
public final class Utils {

    private Utils() {
    }

    public static String urlEncode(String s) {
        return com.nd.smartcan.content.base.utils.Utils.urlEncode(s);
    }
}

/*
 * Static URL-encoding entry point that forwards to the content.base Utils helper and returns its
 * text unchanged; no instances can be made.
 */
package com.nd.smartcan.content.utils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * URL helpers (see content.base.utils.Utils).
 */
public final class Utils {

    private Utils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String urlEncode(String s) {
        return com.nd.smartcan.content.base.utils.Utils.urlEncode(s);
    }
}

/*
 * URL-encodes text as UTF-8 for request URLs. Null becomes an empty string, and spaces are written
 * as %20 rather than the plus sign.
 */
package com.nd.smartcan.content.base.utils;

import com.nd.sdp.imapp.fix.Hack;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL helpers of the content client.
 */
public final class Utils {

    private Utils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String urlEncode(String s) {
        if (s == null) {
            return "";
        }
        try {
            // URLEncoder writes a space as + and an existing plus as %2B, so only spaces change
            // here: "a b" becomes "a+b" and then "a%20b".
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // not reached: UTF-8 is always supported
            return s;
        }
    }
}

package com.nd.hy.android.commons.util.code;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.security.MD5;

/**
 * Encodes a text to the hex MD5 digest of its UTF-8 bytes (a stable, file-name-safe name).
 */
public final class CodeUtil {

    private CodeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String encode(String text) {
        return MD5.getMD5(text);
    }
}

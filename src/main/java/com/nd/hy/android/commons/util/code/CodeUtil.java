package com.nd.hy.android.commons.util.code;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Encodes a text to the hex MD5 digest of its UTF-8 bytes (a stable, file-name-safe name).
 */
public final class CodeUtil {

    private CodeUtil() {
    }

    public static String encode(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.nd.module_im.common.utils;

import com.nd.sdp.imapp.fix.Hack;
import java.util.regex.Pattern;

/**
 * Url patterns of chat text.
 */
public final class UrlUtils {

    /** A web address in text (android.util.Patterns.WEB_URL). */
    public static final Pattern WEB_URL = android.util.Patterns.WEB_URL;

    private UrlUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

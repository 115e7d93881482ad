/*
 * Forwards every call to the ErrorMessageUtil in the error package, which picks a message for a
 * throwable or falls back to the given string or string resource. No instance is ever made,
 * because the constructor is private.
 */
package com.nd.module_im.group.util;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Same role as {@link com.nd.module_im.group.error.ErrorMessageUtil}, under the package other
 * files import it from.
 */
public final class ErrorMessageUtil {

    private ErrorMessageUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getErrorMessage(Throwable throwable, int defaultResId) {
        return com.nd.module_im.group.error.ErrorMessageUtil.getErrorMessage(throwable, defaultResId);
    }

    public static String getErrorMessage(Throwable throwable, String defaultMessage) {
        return com.nd.module_im.group.error.ErrorMessageUtil.getErrorMessage(throwable, defaultMessage);
    }

    /**
     * Behaves the same as the resource-id form of getErrorMessage; both reach the same target
     * method.
     */
    public static String getMessage(Throwable throwable, int defaultResId) {
        return com.nd.module_im.group.error.ErrorMessageUtil.getErrorMessage(throwable, defaultResId);
    }
}

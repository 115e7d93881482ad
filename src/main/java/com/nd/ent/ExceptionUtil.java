package com.nd.ent;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Text of an exception for the log: its message, else its class name.
 */
public final class ExceptionUtil {

    private ExceptionUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String messageOf(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        String message = throwable.getMessage();
        return message != null ? message : throwable.getClass().getName();
    }
}

/*
 * Thin static front for the commons Logger: each level passes its tag, message and any throwable
 * through unchanged, giving the REST classes one place for their log output.
 */
package com.nd.smartcan.core.restful;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * The REST layer's log.
 */
public final class LogHandler {

    private LogHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void d(String tag, String msg) { Logger.d(tag, msg); }

    public static void i(String tag, String msg) { Logger.i(tag, msg); }

    public static void w(String tag, String msg) { Logger.w(tag, msg); }

    public static void e(String tag, String msg) { Logger.e(tag, msg); }

    public static void e(String tag, String msg, Throwable t) { Logger.e(tag, msg, t); }
}

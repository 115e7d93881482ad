/*
 * Sends log calls through one level filter to either an ILoggerStrategy or android.util.Log. Each
 * public method funnels into write, which drops messages below sLevel and turns class tags into
 * simple names and null messages into "null". It then hands the five standard levels to the
 * matching strategy method and any other level to the strategy's numbered write. The throwable
 * variants first append the stack trace.
 */
package com.nd.smartcan.commons.util.logger;

import android.util.Log;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The framework's log (android.util.Log by default).
 */
public final class Logger {

    /**
     * These are the same numbers as android.util.Log, VERBOSE 2 up to ERROR 6, so they compare by
     * size and pass straight to Log.println.
     */
    public static final int VERBOSE = Log.VERBOSE;
    public static final int DEBUG = Log.DEBUG;
    public static final int INFO = Log.INFO;
    public static final int WARN = Log.WARN;
    public static final int ERROR = Log.ERROR;

    private static ILoggerStrategy sStrategy;
    /**
     * The minimum level written; write drops any level numerically below it.
     */
    private static int sLevel = VERBOSE;

    private Logger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Tools.class gives "Tools"; other tags go through String.valueOf, so null gives "null".
     */
    private static String tagOf(Object tag) {
        if (tag instanceof Class) {
            return ((Class<?>) tag).getSimpleName();
        }
        return String.valueOf(tag);
    }

    private static String msgOf(String msg, Throwable t) {
        String m = msg == null ? "null" : msg;
        return t == null ? m : m + "\n" + Log.getStackTraceString(t);
    }

    private static void write(int level, Object tagObj, String msg) {
        if (level < sLevel) {
            return;
        }
        String tag = tagOf(tagObj);
        String m = msg == null ? "null" : msg;
        // Read once into a local so the null check and the dispatch see the same strategy.
        ILoggerStrategy s = sStrategy;
        if (s != null) {
            switch (level) {
                case VERBOSE: s.v(tag, m); break;
                case DEBUG: s.d(tag, m); break;
                case INFO: s.i(tag, m); break;
                case WARN: s.w(tag, m); break;
                case ERROR: s.e(tag, m); break;
                default: s.write(level, tag, m); break;
            }
            return;
        }
        Log.println(level, tag, m);
    }

    public static void v(Object tag, String msg) { write(VERBOSE, tag, msg); }

    public static void d(Object tag, String msg) { write(DEBUG, tag, msg); }

    public static void i(Object tag, String msg) { write(INFO, tag, msg); }

    public static void w(Object tag, String msg) { write(WARN, tag, msg); }

    public static void e(Object tag, String msg) { write(ERROR, tag, msg); }

    public static void v(Object tag, String msg, Throwable t) { write(VERBOSE, tag, msgOf(msg, t)); }

    public static void d(Object tag, String msg, Throwable t) { write(DEBUG, tag, msgOf(msg, t)); }

    public static void i(Object tag, String msg, Throwable t) { write(INFO, tag, msgOf(msg, t)); }

    public static void w(Object tag, String msg, Throwable t) { write(WARN, tag, msgOf(msg, t)); }

    public static void e(Object tag, String msg, Throwable t) { write(ERROR, tag, msgOf(msg, t)); }

    public static void log(int level, Object tag, String msg) { write(level, tag, msg); }
}

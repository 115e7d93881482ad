/*
 * Process-wide registry that hands out one Logger2 per app name. It gives a Logcat-backed logger
 * for debug builds and a silent one otherwise, and offers small helpers for build type, tags and
 * exception messages.
 */
package com.nd.ent;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class LogManager {
    private final Map<String, Logger2> loggers;

    private LogManager() {
        loggers = new HashMap<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static final Object LOCK = new Object();
    /**
     * LOCK doubles as the not-yet-created marker, which lets the double-checked getInstance tell
     * an unset instance apart.
     */
    private static volatile Object instance = LOCK;

    public static LogManager getInstance() {
        if (instance == LOCK) {
            synchronized (LogManager.class) {
                if (instance == LOCK) {
                    instance = new LogManager();
                }
            }
        }
        return (LogManager) instance;
    }

    public Logger2 getLogger(String appName, String tag, String buildType) {
        // Loggers are cached by appName alone, so a later call with the same app name returns the
        // first logger, whatever tag or buildType it passes.
        if (loggers.containsKey(appName)) {
            return loggers.get(appName);
        } else {
            Logger2 logger;
            // Only the exact string "debug" gets a Logcat logger; "release", null or any other
            // value gets the no-op one.
            if (DEBUG.equals(buildType)) {
                logger = new LogcatLogger(tag);
            } else {
                logger = new NoOpLogger(tag);
            }
            loggers.put(appName, logger);
            return logger;
        }
    }

    public static String messageOf(Throwable throwable) {
        return throwable == null ? "" : throwable.getMessage();
    }

    private static final String DEBUG = "debug";
    private static final String RELEASE = "release";

    public static String getBuildType(String appName) {
        // "master" maps to release, and every other name, including null, maps to debug.
        return MASTER.equals(appName) ? RELEASE : DEBUG;
    }

    private static final String MASTER = "master";

    /* package */
    static String formatTag(String tag, String subTag) {
        return String.format("%s-%s", tag, subTag);
    }
}

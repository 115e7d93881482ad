/*
 * Writes messages and stack traces to the platform log under one tag; the constant chosen sets the
 * level, so D.print logs at debug and E.print at error.
 */
package com.nd.hy.android.hermes.frame.base;

import android.util.Log;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The framework's log, one constant per level.
 */
public enum HermesLogger {
    D(Log.DEBUG), E(Log.ERROR);

    private static final String TAG = "Hermes";
    private final int priority;

    HermesLogger(int priority) {
        this.priority = priority;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void print(String message) {
        // String.valueOf turns a null message into the text "null" instead of handing null to the
        // log.
        Log.println(priority, TAG, String.valueOf(message));
    }

    public void print(Throwable t) {
        Log.println(priority, TAG, Log.getStackTraceString(t));
    }
}

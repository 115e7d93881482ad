package com.nd.hy.android.logger.core.internal;

import android.util.Log;

/**
 * The logger's own diagnostics, written to the Android log.
 */
public final class InternalLogger {

    private static final String TAG = "HyLogger";

    private InternalLogger() {
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}

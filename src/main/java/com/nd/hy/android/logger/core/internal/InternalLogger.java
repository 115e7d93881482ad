package com.nd.hy.android.logger.core.internal;

import android.util.Log;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The logger's own diagnostics, written to the Android log.
 */
public final class InternalLogger {

    private static final String TAG = "HyLogger";

    private InternalLogger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}

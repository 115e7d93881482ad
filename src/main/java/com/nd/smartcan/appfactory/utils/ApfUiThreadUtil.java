/*
 * Runs a Runnable on the main thread.
 */
package com.nd.smartcan.appfactory.utils;

import android.os.Handler;
import android.os.Looper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Runs work on the main thread (now when already there).
 */
public final class ApfUiThreadUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ApfUiThreadUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void runOnUiThread(Runnable r) {
        // On the main thread r runs before this returns; otherwise it is only posted, and the
        // caller returns before it runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            HANDLER.post(r);
        }
    }
}

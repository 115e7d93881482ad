/*
 * Installs the custom RxJava scheduler hooks once, and only when RxDetector reports the feature
 * enabled and RxJava present.
 */
package com.velsavan.android.executor.pool;

import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.executor.pool.executors.RxDetector;

public class ExecutorInitializer {
    private static boolean initialized = false;

    static {
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public synchronized static void initialize() {
        if (initialized) {
            return;
        }
        // Set before the check, so later calls never retry even when detection said no.
        initialized = true;
        if (RxDetector.isEnabled() && RxDetector.isRxJavaPresent()) {
            // 关联 Rx scheduler.
            RxJavaHooks.registerDefaultHooks();
        }
    }
}

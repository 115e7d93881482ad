package com.velsavan.android.executor.pool.executors;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Whether the pool's Rx schedulers are used: enabled unless switched off, and RxJava on the class
 * path.
 */
public class RxDetector {

    private static volatile boolean enabled = true;

    public RxDetector() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isEnabled() {
        return enabled && isRxJavaPresent();
    }

    public static void setEnabled(boolean enabled) {
        RxDetector.enabled = enabled;
    }

    public static boolean isRxJavaPresent() {
        try {
            Class.forName("rx.Scheduler");
            return true;
        } catch (ClassNotFoundException e) {
            // RxJava is not on the class path: that is the answer
            return false;
        }
    }
}

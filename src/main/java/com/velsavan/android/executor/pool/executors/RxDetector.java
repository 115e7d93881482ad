package com.velsavan.android.executor.pool.executors;

/**
 * Whether the pool's Rx schedulers are used: enabled unless switched off, and RxJava on the class
 * path.
 */
public class RxDetector {

    private static volatile boolean enabled = true;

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
            return false;
        }
    }
}

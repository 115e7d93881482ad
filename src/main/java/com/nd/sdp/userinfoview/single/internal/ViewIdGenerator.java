/*
 * Hands out view ids from a shared counter without locking, cycling from 1 up to 0x00FFFFFF.
 */
package com.nd.sdp.userinfoview.single.internal;

import java.util.concurrent.atomic.AtomicInteger;

/** Unique view ids (as View.generateViewId). */
public final class ViewIdGenerator {
    private static final AtomicInteger NEXT = new AtomicInteger(1);

    private ViewIdGenerator() {
    }

    public static int generateViewId() {
        for (; ; ) {
            int result = NEXT.get();
            int newValue = result + 1;
            // After 0x00FFFFFF is returned, the counter wraps to 1, so ids stay positive.
            if (newValue > 0x00FFFFFF) {
                newValue = 1;
            }
            // If another thread moved the counter first, the CAS fails and the loop retries.
            if (NEXT.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}

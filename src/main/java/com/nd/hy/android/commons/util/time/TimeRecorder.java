package com.nd.hy.android.commons.util.time;

import android.util.Log;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Measures elapsed time: {@link #measure} times one Runnable; {@link #record} logs the time since
 * the previous record (or creation) under a label.
 */
public class TimeRecorder {

    private long last = System.currentTimeMillis();

    public TimeRecorder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static long measure(Runnable runnable) {
        long start = System.currentTimeMillis();
        runnable.run();
        return System.currentTimeMillis() - start;
    }

    public long record(String label) {
        long now = System.currentTimeMillis();
        long cost = now - last;
        last = now;
        Log.d("TimeRecorder", label + " cost time(ms): " + cost);
        return cost;
    }
}

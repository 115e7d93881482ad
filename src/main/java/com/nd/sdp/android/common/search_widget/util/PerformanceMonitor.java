/*
 * Times searches per provider name: markStart records a start time in a shared static map, and
 * checkElapsed later reports a SearchStuckException when the elapsed time exceeds a threshold,
 * 3000 ms by default.
 */
package com.nd.sdp.android.common.search_widget.util;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.common.search_widget.exception.SearchStuckException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PerformanceMonitor {

    private static final long REPORT_THRESHOLD = 3000L;

    /**
     * Entries are never removed, so every later check measures from the most recent markStart.
     */
    private static final Map<String, Long> startTimes = new HashMap<>();

    public static void markStart(String providerName) {
        if (!TextUtils.isEmpty(providerName)) {
            startTimes.put(providerName, System.currentTimeMillis());
        }
    }

    public static void checkElapsed(String providerName, String key) {
        checkElapsed(providerName, key, REPORT_THRESHOLD);
    }

    public static void checkElapsed(String providerName, String key, long threshold) {
        long endTime = System.currentTimeMillis();
        // A name with no recorded start, such as an empty one skipped by markStart, is not
        // checked.
        if (startTimes.get(providerName) != null) {
            long elapsed = endTime - startTimes.get(providerName);
            // Strictly greater: a start at 1000 ms checked at 4500 ms gives 3500 and is reported,
            // while exactly 3000 is not.
            if (elapsed > threshold) {
                String info = String.format(Locale.CHINA,
                        "\"%s\" provider search keyword \"%s\" consumed time %d[ms]",
                        providerName, key, elapsed);
                Log.d("Performance", "exception " + info + " reported.");
                ExceptionReporter.report(new SearchStuckException(info));
            }
        }
    }
}

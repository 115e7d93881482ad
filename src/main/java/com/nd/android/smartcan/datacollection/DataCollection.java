package com.nd.android.smartcan.datacollection;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects timing records (event, label, value), e.g. how long a page took to open. Records are
 * logged and kept until {@link #stopAllMethodTracing} ends the tracing and clears them.
 */
public class DataCollection {

    private static final String TAG = "DataCollection";

    private static final List<String[]> sRecords = new ArrayList<>();

    public static void stopMethodTracing(Context context, String eventId, String label, String value) {
        synchronized (sRecords) {
            sRecords.add(new String[]{eventId, label, value});
        }
        Log.d(TAG, eventId + " " + label + "=" + value);
    }

    public static void stopAllMethodTracing() {
        synchronized (sRecords) {
            Log.d(TAG, "tracing stopped, " + sRecords.size() + " records");
            sRecords.clear();
        }
    }

    /** The records collected since tracing last stopped. */
    public static List<String[]> getRecords() {
        synchronized (sRecords) {
            return new ArrayList<>(sRecords);
        }
    }
}

package com.nd.android.smartcan.datacollection;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Records error events of the app's modules (logged with their data).
 */
public class EventUtil {

    /** An error event: eventId names the module, label the source. */
    public static void e(Context context, String eventId, String label, Map<String, Object> data) {
        Log.e("EventUtil", eventId + " " + label + " " + data);
    }
}

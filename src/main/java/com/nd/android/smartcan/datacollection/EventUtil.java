package com.nd.android.smartcan.datacollection;

import android.content.Context;
import android.util.Log;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * Records error events of the app's modules (logged with their data).
 */
public class EventUtil {

    public EventUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** An error event: eventId names the module, label the source. */
    public static void logError(Context context, String eventId, String label, Map<String, Object> data) {
        Log.e("EventUtil", eventId + " " + label + " " + data);
    }
}

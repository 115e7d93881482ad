/*
 * Forwards an analytics event to the app factory. trackEvent packs the event name and optional
 * parameter text into a MapScriptable and triggers "appfactory_data_analytics_event" with it.
 */
package com.nd.android.mycontact.util.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class AnalyticsReporter {

    private static Context context;

    public static void trackEvent(Context context, String event, String eventMap) {
        // Without a context no event can be triggered, so the method returns without reporting.
        if (context == null) {
            return;
        }
        MapScriptable dataMap = new MapScriptable();
        dataMap.put("operate_name", "onEvent");
        dataMap.put("operate_param", event);
        // The parameter entry is added only for non-empty text, so both null and "" leave it out.
        if (!TextUtils.isEmpty(eventMap)) {
            dataMap.put("operate_param_map_value", eventMap);
        }
        AppFactory.instance().triggerEvent(context,
                "appfactory_data_analytics_event", dataMap);
    }

}

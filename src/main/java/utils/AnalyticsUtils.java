/*
 * Sends analytics events by putting an operation name and an optional parameter into a
 * MapScriptable and firing it through AppFactory under one shared event name. trackEvent picks
 * between a plain event and one that carries a map. The lifecycle and page methods build the same
 * kind of payload inline. The two private senders catch and log any exception, while trackResume,
 * trackPause, trackPageStart and trackPageEnd let exceptions from triggerEvent reach their caller.
 */
package utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

public class AnalyticsUtils {

    /**
     * A null arg sends "onEvent" with only the event name. Any non-null map, even an empty one,
     * sends "onEventValue" with the map attached.
     */
    public static void trackEvent(Context context, String event, Map arg) {
        if (arg == null) {
            sendEvent(context, "onEvent", event);
        } else {
            sendEventWithMap(context, "onEventValue", event, arg);
        }
    }

    private static void sendEventWithMap(Context ctx, String operateName, String operateParam,
                                         Map map) {
        try {
            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put("operate_name", operateName);
            mapScriptable.put("operate_param", operateParam);
            // trackEvent only calls this method with a non-null map, so the check matters only if
            // another caller passes null.
            if (map != null) {
                mapScriptable.put("operate_param_map", map);
            }

            AppFactory.instance().triggerEvent(ctx, "appfactory_data_analytics_event", mapScriptable);
        } catch (Exception e) {
            // Failures are logged as warnings and swallowed, so analytics errors from this path
            // never reach the caller.
            Logger.w("EventAspect", e.getMessage());
        }
    }

    private static void sendEvent(Context ctx, String operateName, String operateParam) {
        try {
            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put("operate_name", operateName);
            mapScriptable.put("operate_param", operateParam);
            AppFactory.instance().triggerEvent(ctx, "appfactory_data_analytics_event", mapScriptable);
        } catch (Exception e) {
            Logger.w("EventAspect", e.getMessage());
        }
    }

    /**
     * Lifecycle events carry only operate_name, with no operate_param.
     */
    public static void trackResume(Context context) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("operate_name", "onResume");
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", mapScriptable);
    }

    public static void trackPause(Context context) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("operate_name", "onPause");
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", mapScriptable);
    }

    /**
     * The page name travels as operate_param. trackPageEnd sends the matching "onPageEnd" event
     * with the same key.
     */
    public static void trackPageStart(Context context, String page) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("operate_name", "onPageStart");
        mapScriptable.put("operate_param", page);
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", mapScriptable);
    }

    public static void trackPageEnd(Context context, String page) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("operate_name", "onPageEnd");
        mapScriptable.put("operate_param", page);
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", mapScriptable);
    }

}

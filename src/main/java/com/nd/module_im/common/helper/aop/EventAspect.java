package com.nd.module_im.common.helper.aop;

import android.content.Context;

import com.nd.module_im.IMGlobalVariable;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Sends the chat module's analytics as the "appfactory_data_analytics_event" event.
 */
public final class EventAspect {

    private static final String TAG = "EventAspect";
    private static final String EVENT_DATA_ANALYTICS = "appfactory_data_analytics_event";

    private EventAspect() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** An operation of the user: {@code eventId} with {@code label} as its parameter. */
    public static void triggerEvent(String eventId, String label) {
        triggerEvent(IMGlobalVariable.getContext(), eventId, label, null);
    }

    /** A page event (onPageStart/onPageEnd with the page name, onResume, onPause). */
    public static void triggerEvent(Context context, String operateName, Object operateParam, MapScriptable extra) {
        if (context == null) {
            return;
        }
        try {
            MapScriptable<String, Object> param = new MapScriptable<>();
            if (extra != null) {
                param.putAll(extra);
            }
            param.put("operate_name", operateName);
            if (operateParam != null) {
                param.put("operate_param", operateParam);
            }
            AppFactory.instance().triggerEvent(context, EVENT_DATA_ANALYTICS, param);
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
        }
    }
}

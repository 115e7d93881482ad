/*
 * Logs a failure with all its details as a warning. When there is a Throwable and AppFactory
 * already has an application context, it also hands the Throwable on through the
 * report_exception_name event. Only the Throwable travels with the event; module, code, level,
 * message and extra reach the log alone.
 */
package com.nd.smartcan.appfactory.utils;

import android.util.Log;

import com.nd.android.exception.ExcLevel;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

/**
 * Reports a caught exception or a measurement: sends the "report_exception_name" event (the crash
 * report component posts the Throwable) and logs it.
 */
public final class ExceptionUtils {

    private static final String TAG = "ExceptionUtils";

    private ExceptionUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void uploadException(String module, int code, Throwable throwable, ExcLevel level,
                                       String message, Map<String, Object> extra) {
        Log.w(TAG, "module=" + module + " code=" + code + " level=" + level + " msg=" + message + " extra=" + extra,
                throwable);
        // A null throwable or a context not yet set ends the call here, after logging, so no event
        // goes out.
        if (throwable == null || AppFactory.instance().getApplicationContext() == null) {
            return;
        }
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("report_exception_param_key", throwable);
        AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(), "report_exception_name", param);
    }
}

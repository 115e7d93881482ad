/*
 * Static entry point for reporting: null is rejected with a warning, and a reportable exception is
 * sent with the application context.
 */
package com.nd.android.exception;

import android.util.Log;

import com.nd.smartcan.frame.util.AppContextUtils;

public class ExceptionReporter {

    /**
     * true means only that the exception was handed to send, not that it was delivered.
     */
    public static boolean report(BusinessException e) {
        if (e == null) {
            Log.w("ExceptionReporter", "参数 exception 不能为空");
            return false;
        } else if (ReportExceptionHelper.isReportable(e)) {
            ReportExceptionHelper.send(AppContextUtils.getContext(), e);
            return true;
        }
        return false;
    }
    public static boolean isValidText(String text) {
        return ReportExceptionHelper.isValidText(text);
    }
}

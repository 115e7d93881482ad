/*
 * Logs a caught throwable as a warning, then hands it to Bugly's CrashReport; a null throwable is
 * ignored.
 */
package com.nd.module_im.common.utils;

import android.util.Log;
import com.nd.sdp.imapp.fix.Hack;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Hands caught errors of the chat module to the crash reporter.
 */
public final class CrashReportManager {

    private static final String TAG = "CrashReportManager";

    private CrashReportManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void postException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        Log.w(TAG, "postException", throwable);
        try {
            CrashReport.postCatchedException(throwable);
        } catch (Throwable e) {
            Log.w(TAG, "crash report not available: " + e.getMessage());
        }
    }
}

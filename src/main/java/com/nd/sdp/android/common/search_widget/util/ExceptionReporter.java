package com.nd.sdp.android.common.search_widget.util;

import android.util.Log;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 报告搜索中的异常
 */
public final class ExceptionReporter {

    private static final String TAG = "SearchWidget";

    private ExceptionReporter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void report(Throwable throwable) {
        Log.w(TAG, "search exception", throwable);
    }
}

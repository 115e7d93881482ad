/*
 * Logs search exceptions as warnings under one tag, without rethrowing them.
 */
package com.nd.sdp.android.common.search_widget.util;

import android.util.Log;

/**
 * 报告搜索中的异常
 */
public final class ExceptionReporter {

    private static final String TAG = "SearchWidget";

    private ExceptionReporter() {
    }

    public static void report(Throwable throwable) {
        Log.w(TAG, "search exception", throwable);
    }
}

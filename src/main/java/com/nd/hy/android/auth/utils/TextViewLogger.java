/*
 * Appends debug lines to a static TextView and scrolls it so the newest text stays visible.
 */
package com.nd.hy.android.auth.utils;

import android.widget.TextView;

/**
 * 这个是用于 Debug 的工具类
 */
public class TextViewLogger {

    private static TextView logView;

    public static void appendLog(String text) {
        if (logView != null) {
            logView.append(">>" + text + "\n");
            // Text height minus view height; a positive value means the text overflows, so
            // scrolling by it shows the last line.
            int scrollAmount = logView.getLayout().getLineTop(logView.getLineCount()) - logView.getHeight();
            if (scrollAmount > 0) {
                logView.scrollTo(0, scrollAmount);
            } else {
                logView.scrollTo(0, 0);
            }
        }
    }
}

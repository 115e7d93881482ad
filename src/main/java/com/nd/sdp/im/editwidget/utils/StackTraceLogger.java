/*
 * Logs the current call stack as a warning. It creates an exception only to read its stack trace
 * and never throws it.
 */
package com.nd.sdp.im.editwidget.utils;

import android.util.Log;

/**
 * 调用栈打印工具
 */
public class StackTraceLogger {
    public static void logCallStack() {
        logStackTrace("devuser", 0);
    }

    public static void logStackTrace(String logTag, int depth) {
        StringBuilder sb = new StringBuilder("");
        Exception ex = new Exception("hhhhhhhhhhhhhhhhhhh");
        StackTraceElement[] stackArray = ex.getStackTrace();
        // A depth of zero or less, or one larger than the stack, prints the whole stack. Example:
        // depth 3 on a 10-frame stack logs the top three frames, starting with logStackTrace
        // itself.
        if (depth <= 0) {
            depth = stackArray.length;
        } else if (stackArray.length < depth) {
            depth = stackArray.length;
        }
        for (int i = 0; i < depth; i++) {
            sb.append(" " + stackArray[i] + "\n");
        }
        Log.w(logTag, sb.toString());
    }
}

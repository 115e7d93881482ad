/*
 * Static helpers that write IM transport-layer messages to the Android log under one shared tag,
 * at error, warning and debug level.
 */
package com.nd.sdp.im.transportlayer.Utils;

import android.util.Log;
import com.nd.sdp.imapp.fix.Hack;

/**
 * IM 传输层的日志
 */
public final class TransportLogUtils {

    private static final String TAG = "IMTransport";

    private TransportLogUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void E(String msg) {
        Log.e(TAG, msg);
    }

    /** 需要随日志上报的警告 */
    public static void UploadLogW(String tag, String msg) {
        Log.w(TAG, tag + ": " + msg);
    }

    /** 打印当前调用栈 */
    public static void printInvokeStacks() {
        // Passing a new Throwable makes Log print its stack trace, which shows the frames that led
        // to this call.
        Log.d(TAG, "invoke stack", new Throwable());
    }
}

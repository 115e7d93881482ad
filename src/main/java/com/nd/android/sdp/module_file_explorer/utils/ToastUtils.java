/*
 * Shows short toasts from either a text message or a string resource id, and does nothing when the
 * context is null.
 */
package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

/**
 * toast统一管理类
 *
 */
public class ToastUtils {

    public ToastUtils(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /***
     * 展示消息
     *
     * @param context
     * @param message
     */
    public static void display(Context context, String message) {
        if (context != null) {
            // The application context is passed so the toast does not keep a reference to the
            // caller's own context, such as an activity.
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /***
     * 展示消息
     *
     * @param context
     * @param message
     */
    public static void display(Context context, int message) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}

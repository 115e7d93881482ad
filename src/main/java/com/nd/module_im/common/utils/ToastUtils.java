/*
 * Shows short toasts from a string resource or a text, ignoring a null context or empty text. The
 * toast is always built on the application context.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Short toasts for the chat module; safe to call from any thread.
 */
public final class ToastUtils {

    private ToastUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void display(Context context, int resId) {
        if (context == null) {
            return;
        }
        // The resource is resolved on the calling thread; the text overload then decides where to
        // show it.
        display(context, context.getString(resId));
    }

    public static void display(final Context context, final CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // On the main thread the toast shows at once. On any other thread it is posted to a
        // main-looper Handler, because a Toast must be created on a thread with a looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}

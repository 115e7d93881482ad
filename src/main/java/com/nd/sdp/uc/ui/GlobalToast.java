/*
 * Shows UC toasts one at a time. A static field keeps the last toast, and it is cancelled before
 * the new one built by ToastView is shown. The resource overload looks up the string and passes it
 * on.
 */
package com.nd.sdp.uc.ui;

import android.content.Context;
import android.widget.Toast;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.sdp.uc.ui.view.ToastView;

/**
 * UC 组件的提示：同一时刻只显示一条，新提示替换旧提示
 */
public final class GlobalToast {

    /**
     * Last toast shown. It stays set after the toast disappears and is only ever replaced, never
     * cleared.
     */
    private static Toast sToast;

    private GlobalToast() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void showToast(Context context, String message, int duration) {
        if (context == null) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = ToastView.makeText(context.getApplicationContext(), message, duration);
        sToast.show();
    }

    public static void showToast(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        showToast(context, context.getString(resId), duration);
    }
}

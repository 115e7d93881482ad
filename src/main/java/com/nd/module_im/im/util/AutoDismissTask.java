/*
 * Runnable that closes the given pop-up window if it is still showing when it runs.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.widget.PopupWindow;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Closes the recent-picture pop-up when nobody used it.
 */
class AutoDismissTask implements Runnable {
    final Context context;
    final PopupWindow popup;

    AutoDismissTask(Context context, PopupWindow popup) {
        this.context = context;
        this.popup = popup;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // Because of the isShowing check, a run that comes after the pop-up was already closed
        // does nothing.
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}

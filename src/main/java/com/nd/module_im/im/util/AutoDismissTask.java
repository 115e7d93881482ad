package com.nd.module_im.im.util;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Closes the recent-picture pop-up when nobody used it.
 */
class AutoDismissTask implements Runnable {
    final Context context;
    final PopupWindow popup;

    AutoDismissTask(Context context, PopupWindow popup) {
        this.context = context;
        this.popup = popup;
    }

    @Override
    public void run() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}

/*
 * Wraps one indeterminate ProgressDialog. show and dismiss check whether it is showing, so
 * repeated calls do nothing, and destroy drops it for good.
 */
package com.nd.module_im.common.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A waiting dialog with a message.
 */
public class LoadingDialog {

    private ProgressDialog dialog;
    private final String message;

    public LoadingDialog(Context context, String message) {
        this.message = message;
        this.dialog = new ProgressDialog(context);
        this.dialog.setMessage(message);
        this.dialog.setIndeterminate(true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void show(boolean cancelable) {
        // Calling show while the dialog is visible does nothing, so the visible dialog's
        // cancelable flag is not changed.
        if (dialog != null && !dialog.isShowing()) {
            dialog.setCancelable(cancelable);
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        dismiss();
        // After destroy, dialog is null, so show and dismiss both return without acting.
        dialog = null;
    }
}

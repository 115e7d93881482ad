/*
 * MaterialDialogs button callback that cancels the dialog and then calls onOk on the listener if
 * one is set, so unlike DialogOkClick it accepts a null listener.
 */
package com.nd.module_im.common.utils;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

final class SafeDialogOkClick implements MaterialDialog.SingleButtonCallback {
    final ImMaterialDialogUtil.IOnSureDialogListener listener;

    SafeDialogOkClick(ImMaterialDialogUtil.IOnSureDialogListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Cancellation happens first and every time; only the listener call depends on the null
        // check.
        dialog.cancel();
        if (listener != null) {
            listener.onOk();
        }
    }
}

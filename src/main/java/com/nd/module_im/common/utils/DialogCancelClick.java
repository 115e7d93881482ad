/*
 * MaterialDialogs button callback that cancels the dialog and then forwards the click to the
 * listener's onCancel.
 */
package com.nd.module_im.common.utils;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

final class DialogCancelClick implements MaterialDialog.SingleButtonCallback {

    final ImMaterialDialogUtil.IOnSureDialogListener listener;

    DialogCancelClick(ImMaterialDialogUtil.IOnSureDialogListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // The dialog is cancelled before the listener runs. Here listener must be non-null, unlike
        // in SafeDialogCancelClick, which checks it first.
        dialog.cancel();
        listener.onCancel();
    }
}

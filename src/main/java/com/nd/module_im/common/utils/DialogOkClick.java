/*
 * MaterialDialogs button callback that cancels the dialog and then reports the click through the
 * listener's onOk.
 */
package com.nd.module_im.common.utils;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

final class DialogOkClick implements MaterialDialog.SingleButtonCallback {

    final ImMaterialDialogUtil.IOnSureDialogListener listener;

    DialogOkClick(ImMaterialDialogUtil.IOnSureDialogListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Cancel comes first and then the listener is called; a null listener throws here, whereas
        // SafeDialogOkClick skips it.
        dialog.cancel();
        listener.onOk();
    }
}

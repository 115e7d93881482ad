package com.nd.module_im.group.dialog;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Negative-button callback for the forward confirmation dialog. It reports false to the result
 * listener and then dismisses the dialog.
 */
class ForwardCancelClickListener implements MaterialDialog.SingleButtonCallback {
    final ForwardDialog forward;
    final ForwardDialog.ForwardResultListener listener;

    ForwardCancelClickListener(ForwardDialog e, ForwardDialog.ForwardResultListener l) {
        forward = e;
        listener = l;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Reported before dismiss, so the listener gets the answer before the dialog closes. A
        // null listener makes this throw on click.
        listener.onResult(false);
        dialog.dismiss();
    }
}

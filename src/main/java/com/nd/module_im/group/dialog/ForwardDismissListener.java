/*
 * Stops the ForwardDialog's running name lookup when the dialog is dismissed: it unsubscribes the
 * dialog's shared subscription field and sets it to null, so a second dismiss does nothing.
 */
package com.nd.module_im.group.dialog;

import android.content.DialogInterface;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Stops the name lookup of the forward dialog once it is dismissed.
 */
class ForwardDismissListener implements DialogInterface.OnDismissListener {
    final ForwardDialog dialog;

    ForwardDismissListener(ForwardDialog dialog) {
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dialog.subscription != null) {
            dialog.subscription.unsubscribe();
            dialog.subscription = null;
        }
    }
}

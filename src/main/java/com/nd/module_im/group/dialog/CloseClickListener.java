package com.nd.module_im.group.dialog;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The close icon of the password dialog: cancels it, which also hides the keyboard.
 */
class CloseClickListener implements View.OnClickListener {
    final PasswordDialog dialog;

    CloseClickListener(PasswordDialog dialog) {
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}

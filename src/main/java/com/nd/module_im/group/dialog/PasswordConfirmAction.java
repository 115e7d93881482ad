package com.nd.module_im.group.dialog;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Rx action that finishes password entry. It passes the text in the dialog's password field to the
 * confirm listener, if one is set, and then cancels the dialog.
 */
class PasswordConfirmAction implements Action1<Long> {
    final PasswordTextWatcher watcher;

    PasswordConfirmAction(PasswordTextWatcher pw) {
        watcher = pw;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Long aLong) {
        confirm(aLong);
    }

    public void confirm(Long aLong) {
        // With no listener the dialog still closes, and PasswordDialog.cancel hides the keyboard.
        if(watcher.dialog.listener != null) {
            watcher.dialog.listener.onConfirm(watcher.dialog.passwordInput.getText().toString());
        }
        watcher.dialog.cancel();
    }
}

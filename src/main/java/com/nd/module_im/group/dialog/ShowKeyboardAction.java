package com.nd.module_im.group.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Rx action, run by PasswordDialog.show after its delay, that forces the soft keyboard open for
 * the dialog's password field; the tick value is ignored.
 */
class ShowKeyboardAction implements Action1<Long> {

    final PasswordDialog dialog;

    ShowKeyboardAction(PasswordDialog d) {
        dialog = d;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Long aLong) {
        showKeyboard(aLong);
    }

    public void showKeyboard(Long aLong) {
        InputMethodManager inputMethodManager = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which
        // PasswordDialog.cancel does.
        inputMethodManager.showSoftInput(dialog.passwordInput, InputMethodManager.SHOW_FORCED);
    }
}

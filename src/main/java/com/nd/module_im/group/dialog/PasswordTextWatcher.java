/*
 * Auto-confirms a PasswordDialog. After each edit, it checks whether the text has reached
 * PasswordInputView.PASSWORD_LENGTH. If so, it starts a 200 ms timer whose tick runs
 * PasswordConfirmAction on the main thread, which leaves time for the last digit to appear.
 */
package com.nd.module_im.group.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.module_im.group.widget.PasswordInputView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Confirms the password dialog by itself once all digits are typed, after a short pause that lets
 * the last digit show.
 */
class PasswordTextWatcher implements TextWatcher {
    final PasswordDialog dialog;

    PasswordTextWatcher(PasswordDialog dialog) {
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires only at the exact length, not when the text is shorter or longer.
        if (s.length() == PasswordInputView.PASSWORD_LENGTH) {
            Observable.timer(200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PasswordConfirmAction(this));
        }
    }
}

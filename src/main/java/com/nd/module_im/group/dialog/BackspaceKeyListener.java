package com.nd.module_im.group.dialog;

import android.view.KeyEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Key listener that reports the delete (backspace) key as consumed, so the view's own handling of
 * it is skipped, while every other key falls through to the view.
 */
class BackspaceKeyListener implements View.OnKeyListener {

    final PasswordTextWatcher watcher;

    BackspaceKeyListener(PasswordTextWatcher pw) {
        watcher = pw;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_DEL;//BACKSPACE
    }
}

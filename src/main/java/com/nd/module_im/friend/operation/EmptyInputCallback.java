/*
 * Input listener for the note dialog that ignores each change. The note is read from the field
 * only when the positive button is pressed.
 */
package com.nd.module_im.friend.operation;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

final class EmptyInputCallback implements MaterialDialog.InputCallback {
    EmptyInputCallback() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence charSequence) {
    }
}

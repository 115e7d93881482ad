/*
 * Hides the bottom view's quick-reply popup as soon as the input box holds text, unless a pending
 * quick-reply message is set.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Typing an own answer closes the quick replies that are not waiting for a reply.
 */
class TypingWatcher implements TextWatcher {
    final ChatBottomView view;

    TypingWatcher(ChatBottomView view) {
        this.view = view;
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
        // An empty text, a missing or already hidden popup, or a pending reply message each leave
        // the popup as it is; clearing the box never shows it again.
        if (!TextUtils.isEmpty(s) && view.quickReplyPopup != null && view.quickReplyPopup.isShowing()
                && view.quickReplyMessage == null) {
            view.quickReplyPopup.hide();
        }
    }
}

/*
 * Receives each rendered summary from an RxJava stream and writes it into the text view given at
 * construction.
 */
package com.nd.module_im.im.util;

import android.widget.TextView;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Shows the rendered summary of the forwarded messages.
 */
class SetTextAction implements Action1<CharSequence> {
    final MultiForwardPreviewAction action;
    final TextView textView;

    SetTextAction(MultiForwardPreviewAction action, TextView textView) {
        this.action = action;
        this.textView = textView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(CharSequence summary) {
        // Each emission replaces the previous text, so the last summary delivered wins. The stream
        // must deliver on the main thread because this touches a view.
        textView.setText(summary);
    }
}

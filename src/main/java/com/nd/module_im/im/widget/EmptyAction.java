package com.nd.module_im.im.widget;

import com.nd.sdp.imapp.fix.Hack;
import rx.functions.Action0;

/**
 * Nothing to do when the unread count stream ends.
 */
class EmptyAction implements Action0 {
    final MessageItemViewHolder holder;

    EmptyAction(MessageItemViewHolder holder) {
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
    }
}

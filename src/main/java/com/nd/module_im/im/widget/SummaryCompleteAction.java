/*
 * Completion callback of the row's summary stream that marks the holder's content as loaded.
 */
package com.nd.module_im.im.widget;

import com.nd.sdp.imapp.fix.Hack;
import rx.functions.Action0;

/**
 * The row's content has been loaded.
 */
class SummaryCompleteAction implements Action0 {
    final MessageItemViewHolder holder;

    SummaryCompleteAction(MessageItemViewHolder holder) {
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        // Set only on completion, not on each emission; an errored stream leaves the flag
        // unchanged.
        holder.contentLoaded = true;
    }
}

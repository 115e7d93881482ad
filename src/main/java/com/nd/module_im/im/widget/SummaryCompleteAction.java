package com.nd.module_im.im.widget;

import rx.functions.Action0;

/**
 * The row's content has been loaded.
 */
class SummaryCompleteAction implements Action0 {
    final MessageItemViewHolder holder;

    SummaryCompleteAction(MessageItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void call() {
        holder.contentLoaded = true;
    }
}

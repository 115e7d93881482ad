package com.nd.module_im.im.widget;

import rx.functions.Action0;

/**
 * Nothing to do when the unread count stream ends.
 */
class EmptyAction implements Action0 {
    final MessageItemViewHolder holder;

    EmptyAction(MessageItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void call() {
    }
}

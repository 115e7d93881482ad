package com.nd.module_im.im.widget;

import rx.functions.Func1;

/**
 * A row whose sort time comes from a pin (or an account's top message) is pinned.
 */
class LatestTimeFunc implements Func1<Long, Boolean> {
    final MessageItemViewHolder holder;

    LatestTimeFunc(MessageItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public Boolean call(Long time) {
        return time != null && time > 0;
    }
}

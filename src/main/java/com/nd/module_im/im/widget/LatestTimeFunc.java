package com.nd.module_im.im.widget;

import com.nd.sdp.imapp.fix.Hack;
import rx.functions.Func1;

/**
 * A row whose sort time comes from a pin (or an account's top message) is pinned.
 */
class LatestTimeFunc implements Func1<Long, Boolean> {
    final MessageItemViewHolder holder;

    LatestTimeFunc(MessageItemViewHolder holder) {
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(Long time) {
        return time != null && time > 0;
    }
}

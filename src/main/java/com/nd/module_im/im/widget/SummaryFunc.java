/*
 * Filter for the summary stream that passes a map only when it has a "content" key.
 */
package com.nd.module_im.im.widget;

import android.support.v4.util.ArrayMap;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * Only summaries that carry content reach the row.
 */
class SummaryFunc implements Func1<ArrayMap<String, Object>, Boolean> {
    final MessageItemViewHolder holder;

    SummaryFunc(MessageItemViewHolder holder) {
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(ArrayMap<String, Object> map) {
        // A null map is dropped. A content key mapped to null still passes, and SummaryAction then
        // shows an empty line.
        return map != null && map.containsKey("content");
    }
}

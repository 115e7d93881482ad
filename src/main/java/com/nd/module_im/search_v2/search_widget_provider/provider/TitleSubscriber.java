/*
 * Writes the display name emitted for a bound search row into that row's title view, stored as a
 * Spannable. Completion and errors leave the title unchanged.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.widget.TextView;

import com.nd.module_im.search_v2.search_widget_provider.holder.SearchItemHolder;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class TitleSubscriber extends Subscriber<CharSequence> {
    final BaseSearchProvider provider;
    final SearchItemHolder holder;

    TitleSubscriber(BaseSearchProvider provider, SearchItemHolder holder) {
        this.provider = provider;
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(CharSequence charSequence) {
        // The holder is captured at bind time, and BaseSearchProvider cancels this subscriber on
        // rebind and recycle, so a late name does not land on another item.
        holder.title.setText(charSequence, TextView.BufferType.SPANNABLE);
    }
}

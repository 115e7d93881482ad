package com.nd.module_im.im.widget;

import android.view.View;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Shows a mark of the row while the value is true: the tip line of burn-after-reading rows, or the
 * view a subclass names.
 */
class VisibilitySubscriber implements Action1<Boolean> {
    final View view;

    VisibilitySubscriber(MessageItemViewHolder holder) {
        this(holder.unreadTipView);
    }

    VisibilitySubscriber(View view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Boolean shown) {
        view.setVisibility(shown != null && shown ? View.VISIBLE : View.GONE);
    }
}

package com.nd.module_im.im.widget;

import android.view.View;

import rx.functions.Action1;

/**
 * Burn-after-reading rows show the tip line.
 */
class VisibilitySubscriber implements Action1<Boolean> {
    final MessageItemViewHolder holder;

    VisibilitySubscriber(MessageItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void call(Boolean burn) {
        holder.unreadTipView.setVisibility(burn != null && burn ? View.VISIBLE : View.GONE);
    }
}

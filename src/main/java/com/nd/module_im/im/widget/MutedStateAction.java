package com.nd.module_im.im.widget;

import android.view.View;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * A muted (no-disturb) chat shows its unread messages as a dot, not as a number.
 */
class MutedStateAction implements Action1<Boolean> {
    final MessageItemViewHolder holder;

    MutedStateAction(MessageItemViewHolder holder) {
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Boolean muted) {
        holder.muted = muted != null && muted;
        if (holder.muted && holder.unreadCountView.getVisibility() == View.VISIBLE) {
            holder.unreadCountView.setVisibility(View.INVISIBLE);
            holder.unreadPointView.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Chooses the row background from the pinned flag emitted by the stream.
 */
package com.nd.module_im.im.widget;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Pinned rows get the highlighted background.
 */
class PinnedBackgroundAction implements Action1<Boolean> {
    final MessageItemViewHolder holder;

    PinnedBackgroundAction(MessageItemViewHolder holder) {
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Boolean pinned) {
        // Null counts as not pinned, so only an explicit true gets the pinned drawable; false and
        // null both restore the plain one.
        holder.applyBackground(pinned != null && pinned ? R.drawable.im_chat_list_item_pinned_bg : R.drawable.im_chat_list_item_bg);
    }
}

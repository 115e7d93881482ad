/*
 * Click listener that hands the tapped view to its conversation item, which decides what the tap
 * does.
 */
package com.nd.module_im.im.widget;

import android.view.View;

import com.nd.module_im.im.chatlist.ConversationItem;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A tap on the row's avatar.
 */
class ItemClickListener implements View.OnClickListener {
    final MessageItemViewHolder holder;
    final ConversationItem item;

    ItemClickListener(MessageItemViewHolder holder, ConversationItem item) {
        this.holder = holder;
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Passes the clicked view itself, not the holder, to the item.
        item.onViewClicked(v);
    }
}

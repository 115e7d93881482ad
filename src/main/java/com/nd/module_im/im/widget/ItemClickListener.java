package com.nd.module_im.im.widget;

import android.view.View;

import com.nd.module_im.im.chatlist.ConversationItem;

/**
 * A tap on the row's avatar.
 */
class ItemClickListener implements View.OnClickListener {
    final MessageItemViewHolder holder;
    final ConversationItem item;

    ItemClickListener(MessageItemViewHolder holder, ConversationItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.onViewClicked(v);
    }
}

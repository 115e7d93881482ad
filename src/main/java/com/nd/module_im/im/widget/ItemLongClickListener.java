/*
 * Long-click listener that asks the conversation item whether it can show its menu for the pressed
 * view.
 */
package com.nd.module_im.im.widget;

import android.view.View;

import com.nd.module_im.im.chatlist.ConversationItem;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A long press on the row opens its menu.
 */
class ItemLongClickListener implements View.OnLongClickListener {
    final MessageItemViewHolder holder;
    final ConversationItem item;

    ItemLongClickListener(MessageItemViewHolder holder, ConversationItem item) {
        this.holder = holder;
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The item's answer is returned as it is: true consumes the long press, while false leaves
        // it unhandled.
        return item.canShowMenu(v);
    }
}

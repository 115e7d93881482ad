package com.nd.module_im.im.widget;

import android.view.View;

import com.nd.module_im.im.chatlist.ConversationItem;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * The unread number of the row ("99+" above 99); muted chats show a dot instead.
 */
class UnreadCountSubscriber implements Action1<Integer> {
    final MessageItemViewHolder holder;
    final ConversationItem item;

    UnreadCountSubscriber(MessageItemViewHolder holder, ConversationItem item) {
        this.holder = holder;
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Integer count) {
        int unread = count == null ? 0 : count;
        if (unread <= 0) {
            holder.unreadCountView.setVisibility(View.INVISIBLE);
            holder.unreadContainer.setVisibility(View.GONE);
            return;
        }
        holder.unreadContainer.setVisibility(View.VISIBLE);
        if (holder.muted) {
            holder.unreadCountView.setVisibility(View.INVISIBLE);
            holder.unreadPointView.setVisibility(View.VISIBLE);
        } else {
            holder.unreadCountView.setText(unread > 99 ? "99+" : String.valueOf(unread));
            holder.unreadCountView.setVisibility(View.VISIBLE);
        }
    }
}

package com.nd.module_im.im.widget;

import android.view.View;

import rx.functions.Action1;

/**
 * Folded rows (subscriptions, community): a dot when one of the folded chats has unread messages.
 */
class GroupVisibilitySubscriber implements Action1<Boolean> {
    final MessageItemViewHolder holder;

    GroupVisibilitySubscriber(MessageItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void call(Boolean hasUnread) {
        holder.unreadPointView.setVisibility(hasUnread != null && hasUnread ? View.VISIBLE : View.GONE);
    }
}

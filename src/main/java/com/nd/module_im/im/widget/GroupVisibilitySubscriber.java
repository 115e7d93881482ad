package com.nd.module_im.im.widget;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows the dot of a folded row (subscriptions, community) while one of its chats has unread messages.
 */
class GroupVisibilitySubscriber extends VisibilitySubscriber {

    GroupVisibilitySubscriber(MessageItemViewHolder holder) {
        super(holder.unreadPointView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

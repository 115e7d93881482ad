package com.nd.module_im.im.chatlist;

import com.nd.sdp.imapp.fix.Hack;
import rx.functions.Action1;

/**
 * Keeps on the item whether a folded conversation has unread messages.
 */
class UnreadFlagSetter implements Action1<Boolean> {
    final AbstractConversationItem item;

    UnreadFlagSetter(AbstractConversationItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Boolean hasUnread) {
        item.sticky = hasUnread != null && hasUnread;
    }
}

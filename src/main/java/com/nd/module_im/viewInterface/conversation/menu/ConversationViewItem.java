/*
 * Menu entry that pins or unpins a recent-chat row's conversation through the conversation's
 * up-time extra, where a positive up time means pinned. The title and the click both read that
 * extra afresh, so the label follows the stored state at the moment it is built.
 */
package com.nd.module_im.viewInterface.conversation.menu;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.chatlist.ConversationItem;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;

/**
 * "Pin to top" / "Unpin": the row's conversation is kept at the top of the list (its up time).
 */
public class ConversationViewItem implements ViewItem {
    private final ConversationItem item;

    public ConversationViewItem(ConversationItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null when the row has no conversation; otherwise returns whatever extra of this
     * class the conversation holds, which may also be null.
     */
    private IConversationExt_Up getUp() {
        IConversation conversation = item.getConversation();
        return conversation == null ? null : conversation.getExtraInfo(IConversationExt_Up.class);
    }

    @Override
    public String getTitle(Context context) {
        IConversationExt_Up up = getUp();
        return context.getString(up != null && up.getUpTime() > 0 ? R.string.im_chat_unpin : R.string.im_chat_pin);
    }

    @Override
    public void onClick(Context context) {
        IConversationExt_Up up = getUp();
        if (up == null) {
            ToastUtils.display(context, R.string.im_chat_operation_failed);
            return;
        }
        // Toggles the pin: a pinned entry gets 0, and an entry with an up time of 0 or below gets
        // the current time in milliseconds.
        up.setUpTime(up.getUpTime() > 0 ? 0 : System.currentTimeMillis());
        // Writes the changed extra back through the conversation so the new up time is stored, not
        // just set on this object.
        item.getConversation().saveOrUpdateExtraInfo(up);
    }
}

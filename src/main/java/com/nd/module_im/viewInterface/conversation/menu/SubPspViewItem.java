package com.nd.module_im.viewInterface.conversation.menu;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.chatlist.ConversationItem;
import com.nd.sdp.imapp.fix.Hack;

/**
 * "Delete": the row's conversation (for the folded subscription row, all subscription
 * conversations) leaves the list.
 */
public class SubPspViewItem implements ViewItem {
    private final ConversationItem item;

    public SubPspViewItem(ConversationItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_delete);
    }

    @Override
    public void onClick(Context context) {
        item.refresh();
    }
}

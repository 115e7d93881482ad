/*
 * Keys an item by its up-time extension under prefix 1; when the extension is absent the value is
 * 0, so the whole key becomes 0.
 */
package com.nd.module_im.im.chatlist.sort;

import com.nd.module_im.im.chatlist.ConversationItem;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;

public class UpTimeSortKeyProvider extends BaseSortKeyProvider {

    {
        typePrefix = 0x01;
    }

    @Override
    protected long computeSortValue(ConversationItem item) {
        IConversationExt_Up upExt = item.getConversation().getExtraInfo(IConversationExt_Up.class);
        return upExt != null ? upExt.getUpTime() : 0;
    }

}

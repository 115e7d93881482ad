/*
 * Keys an item by the later of its draft time and last message time, each cut to its upper 32
 * bits; prefix 0 leaves the key equal to that value.
 */
package com.nd.module_im.im.chatlist.sort;

import com.nd.module_im.im.chatlist.ConversationItem;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;

public class DraftTimeSortKeyProvider extends BaseSortKeyProvider {

    {
        typePrefix = 0x00;
    }

    @Override
    protected long computeSortValue(ConversationItem item) {
        IConversationExt_Draft draftExt = item.getConversation().getExtraInfo(IConversationExt_Draft.class);
        // A missing draft extension counts as 0, so the last message time wins.
        long draftTime = draftExt != null ? draftExt.getDraftTime() >> 32 : 0;
        long lastMsgTime = item.getConversation().getLastMsgTime() >> 32;
        return draftTime > lastMsgTime ? draftTime : lastMsgTime;
    }

}

/*
 * Keys an item by its end-time extension under prefix 3; without the extension the value is 0,
 * which BaseSortKeyProvider turns into key 0.
 */
package com.nd.module_im.im.chatlist.sort;

import com.nd.module_im.im.chatlist.ConversationItem;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;

public class EndTimeSortKeyProvider extends BaseSortKeyProvider {

    {
        typePrefix = 0x03;
    }

    @Override
    protected long computeSortValue(ConversationItem item) {
        IConversationExt_EndTime endTimeExt = item.getConversation().getExtraInfo(
                IConversationExt_EndTime.class);
        return endTimeExt != null ? endTimeExt.getEndTime() : 0;
    }

}

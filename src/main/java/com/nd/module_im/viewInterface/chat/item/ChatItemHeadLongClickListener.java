package com.nd.module_im.viewInterface.chat.item;

/**
 * A long press on the avatar of a message's sender (in a group: @-mention that sender).
 */
public interface ChatItemHeadLongClickListener {

    void onHeadLongClick(String senderUid);
}

package com.nd.module_im.im.widget.chat_listitem;

import android.support.annotation.NonNull;

import com.nd.module_im.viewInterface.chat.item.IMultiCheckListener;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A message bubble of the chat list.
 */
public interface IChatItemView {

    void setData(@NonNull ISDPMessage message);

    ISDPMessage getData();

    /** The bubble leaves the screen: stop what it started. */
    void release();

    void setConversationId(String conversationId);

    void setMultiCheck(boolean show, IMultiCheckListener listener);
}

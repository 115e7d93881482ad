package com.nd.module_im.im.chatlist;

import android.support.annotation.NonNull;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * Builds the recent-chats rows.
 */
public interface ConversationItemFactory {

    ConversationItem createItem(@NonNull IConversation conversation) throws ConversationItemFactory2.ItemCreateException;

    /** The folded row of all subscription accounts, shown with the latest of them. */
    ConversationItem createItemOrNull(IConversation subscriptionLatest);

    /** The community row. */
    ConversationItem createDefaultItem();
}

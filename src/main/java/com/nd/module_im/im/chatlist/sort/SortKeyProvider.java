/*
 * Maps a conversation item to a single long sort key.
 */
package com.nd.module_im.im.chatlist.sort;

import com.nd.module_im.im.chatlist.ConversationItem;

public interface SortKeyProvider {

    long getSortKey(ConversationItem item);
}

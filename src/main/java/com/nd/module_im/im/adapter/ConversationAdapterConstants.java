package com.nd.module_im.im.adapter;

import android.content.Context;

/**
 * The adapter of the recent-chats list.
 */
public class ConversationAdapterConstants extends ConversationListAdapter {

    public ConversationAdapterConstants(Context context) {
        super(context);
    }
}

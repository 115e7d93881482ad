/*
 * Adds nothing to ConversationListAdapter; the recent-chats list uses its sorted rows unchanged.
 */
package com.nd.module_im.im.adapter;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The adapter of the recent-chats list.
 */
public class RecentContactAdapter extends ConversationListAdapter {

    public RecentContactAdapter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

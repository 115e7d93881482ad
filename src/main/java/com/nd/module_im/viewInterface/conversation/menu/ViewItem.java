package com.nd.module_im.viewInterface.conversation.menu;

import android.content.Context;

/**
 * An entry of the long-press menu of a recent-chats row.
 */
public interface ViewItem {

    String getTitle(Context context);

    void onClick(Context context);
}

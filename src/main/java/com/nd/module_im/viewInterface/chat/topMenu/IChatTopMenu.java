package com.nd.module_im.viewInterface.chat.topMenu;

import android.content.Context;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * An item of a chat screen's toolbar menu.
 */
public interface IChatTopMenu {

    String getName(Context context);

    int getICon();

    /** Orders the items of one menu. */
    String getSortName();

    void onClick(Context context, IConversation conversation);
}

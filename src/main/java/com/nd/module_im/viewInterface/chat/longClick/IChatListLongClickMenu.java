package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * An entry of the long-press menu of a chat message.
 */
public interface IChatListLongClickMenu {

    String getLabel(Context context);

    void onClick(Context context, ISDPMessage message);

    int getIConResId();
}

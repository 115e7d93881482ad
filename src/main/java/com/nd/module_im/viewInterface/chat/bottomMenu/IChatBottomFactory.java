package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.support.annotation.NonNull;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * Builds the "more" panel functions of the input bar for a conversation.
 */
public interface IChatBottomFactory {

    List<IBottomFunction> getMenus(@NonNull IConversation conversation);
}

/*
 * Supplies the function list for the extra panel of an official-account chat. For every
 * conversation, the list is built with only the photo entry enabled.
 */
package com.nd.module_im.psp.ui.presenter;

import android.support.annotation.NonNull;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * The "more" panel of an official-account chat: pictures only.
 */
class PspChatBottomMenuFactory implements IChatBottomFactory {
    final PspChatPresenter presenter;

    PspChatBottomMenuFactory(PspChatPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public List<IBottomFunction> getMenus(@NonNull IConversation conversation) {
        // The conversation is not consulted, and each call builds a new list.
        return new BottomMenuBuilder().enablePhoto().build();
    }
}

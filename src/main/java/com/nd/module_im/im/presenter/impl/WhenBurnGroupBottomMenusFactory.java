package com.nd.module_im.im.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * The "more" panel of a burn-after-reading group: pictures only (files, videos and merged
 * messages cannot be sent there).
 */
class WhenBurnGroupBottomMenusFactory implements IChatBottomFactory {

    WhenBurnGroupBottomMenusFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public List<IBottomFunction> getMenus(@NonNull IConversation conversation) {
        return new BottomMenuBuilder().enablePhoto().build();
    }
}

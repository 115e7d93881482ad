package com.nd.module_im.viewInterface.chat.bottomMenu;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * Functions other components add to the chat's "more" panel. A link function is offered only
 * when the app can open its page.
 */
public class DynamicBottomFunction {

    public DynamicBottomFunction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** True when the page behind {@code uri} exists in this app. */
    public boolean isEnabled(String uri) {
        return AppFactory.instance().urlAvailable(uri);
    }

    /** The plugin functions for this kind of chat (1 one-to-one, 2 group); none are registered here. */
    public List<IBottomFunction> getFunctions(int chatType, IConversation conversation) {
        return new ArrayList<>();
    }
}

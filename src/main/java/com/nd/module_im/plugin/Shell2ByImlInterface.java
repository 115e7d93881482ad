package com.nd.module_im.plugin;

import com.nd.android.sdp.im_plugin_sdk.chatIntimacy.IChatIntimacyFunction;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Functions the host shell lends to the chat module; callers accept null when none is registered.
 */
public final class Shell2ByImlInterface {

    private static volatile IChatIntimacyFunction sChatIntimacyFunction;

    private Shell2ByImlInterface() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Chat intimacy (level icons of one-to-one chats), or null. */
    public static IChatIntimacyFunction getChatIntimacyFunction() {
        return sChatIntimacyFunction;
    }
}

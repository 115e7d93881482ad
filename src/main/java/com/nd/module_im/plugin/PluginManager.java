package com.nd.module_im.plugin;

import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Functions that plugin components lend to the chat module; without one, the chat works without
 * the feature (callers accept null).
 */
public final class PluginManager {

    private static volatile IChatActivitySkinFunction sChatActivitySkinFunction;

    private PluginManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Chat background settings (birthday, festival, friend themes), or null. */
    public static IChatActivitySkinFunction getChatActivitySkinFunction() {
        return sChatActivitySkinFunction;
    }
}

package com.nd.module_im.plugin;

import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The plugin functions as the IM component reads them; they are the ones registered in
 * {@link PluginManager}.
 */
public final class IMPluginManager {

    private IMPluginManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Chat background settings, or null when no skin plugin is registered. */
    public static IChatActivitySkinFunction getChatActivitySkinFunction() {
        return PluginManager.getChatActivitySkinFunction();
    }
}

package com.nd.module_im.plugin;

import com.nd.android.sdp.im_plugin_sdk.chatIntimacy.IChatIntimacyFunction;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The plugin functions as the contact lists read them; they are the ones the shell registers in
 * {@link Shell2ByImlInterface}.
 */
public final class PluginFunctions {

    private PluginFunctions() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Chat intimacy (level icons), or null when no intimacy plugin is registered. */
    public static IChatIntimacyFunction getChatIntimacyFunction() {
        return Shell2ByImlInterface.getChatIntimacyFunction();
    }
}

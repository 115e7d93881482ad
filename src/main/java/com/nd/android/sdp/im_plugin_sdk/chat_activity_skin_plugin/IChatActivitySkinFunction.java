package com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin;

/**
 * Plugin that skins the chat screen: which special backgrounds are set, and news of a loaded skin.
 */
public interface IChatActivitySkinFunction {

    /** What the plugin asks of the IM module. */
    interface IIMCallback {
        /** Load the skin package at path into the chat screens. */
        void loadSkin(String path);
    }

    ChatBackgroundConfig getChatBackgroundConfig();

    void onLoadSkinSuccess(String skinPath);
}

/*
 * Selects the festival theme from the chat background image rather than the chat type, so it
 * applies to any fragment class. It returns Festival only when the path is non-empty, a file
 * exists at that path, the skin plugin supplies a config, and that config's holiday switch is on.
 * If any condition fails, it returns null.
 */
package com.nd.module_im.im.theme.strategy;

import android.text.TextUtils;

import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.ChatBackgroundConfig;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.theme.ChatThemeType;
import com.nd.module_im.im.theme.ThemeStrategy;
import com.nd.module_im.plugin.PluginManager;
import com.nd.module_im.viewInterface.burn.BurnModeManager;
import com.nd.sdp.imapp.fix.Hack;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import java.io.File;

public class FestivalThemeStrategy implements ThemeStrategy {
    public FestivalThemeStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getPriority() {
        return ChatThemeType.Festival.getPriority();
    }

    @Override
    public ChatThemeType getTheme(Class<? extends ChatFragment> fragmentClass, String targetId, BurnModeManager burnModeManager, String chatBackgroundPath, FragmentLifecycleProvider fragment) {
        IChatActivitySkinFunction chatActivitySkinDelegate = PluginManager.getChatActivitySkinFunction();
        ChatBackgroundConfig chatBackgroundConfig = chatActivitySkinDelegate == null ? null : chatActivitySkinDelegate.getChatBackgroundConfig();
        // The empty check runs first, so a null or empty path never reaches new File. The exists
        // check touches the file system on every call.
        return !TextUtils.isEmpty(chatBackgroundPath) && new File(chatBackgroundPath).exists() &&
                chatBackgroundConfig != null && chatBackgroundConfig.isHolidySet() ? ChatThemeType.Festival : null;
    }
}

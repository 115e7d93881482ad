/*
 * Selects the burn-after-reading theme, which has the highest priority. A
 * ChatFragment_BurnMsgGroup chat always gets it. A ChatFragment_P2P chat gets it only while the
 * burn mode manager reports burn mode. Every other fragment class, or a null one, gets null so
 * that later strategies decide.
 */
package com.nd.module_im.im.theme.strategy;

import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_BurnMsgGroup;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.im.theme.ChatThemeType;
import com.nd.module_im.im.theme.ThemeStrategy;
import com.nd.module_im.viewInterface.burn.BurnModeManager;
import com.nd.sdp.imapp.fix.Hack;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

public class BurnThemeStrategy implements ThemeStrategy {

    public BurnThemeStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getPriority() {
        return ChatThemeType.Burn.getPriority();
    }

    @Override
    public ChatThemeType getTheme(
            Class<? extends ChatFragment> fragmentClass, String targetId, BurnModeManager burnModeManager, String chatBackgroundPath,
            FragmentLifecycleProvider fragment) {
        if (fragmentClass == null) {
            return null;
        }

        if (fragmentClass == ChatFragment_BurnMsgGroup.class) {
            return ChatThemeType.Burn;
        }

        if (fragmentClass == ChatFragment_P2P.class) {
            // A null manager counts as not in burn mode rather than throwing. Classes are compared
            // by identity, so subclasses fall through to null.
            boolean burnMode = burnModeManager != null && burnModeManager.isBurnMode();
            return burnMode ? ChatThemeType.Burn : null;
        }

        return null;
    }
}

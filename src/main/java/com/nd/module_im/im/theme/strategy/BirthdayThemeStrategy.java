/*
 * Chooses the birthday theme for one-to-one chats when today is the contact's birthday and the
 * skin plugin's birthday option is on. A cached contact is judged at once. Otherwise the contact
 * is loaded in the background through BirthdayUserFunc and BirthdayCacheSubscriber, and the call
 * returns null for now. A true result later triggers ChatThemeManager.notifyThemeChanged, so the
 * theme is computed again.
 */
package com.nd.module_im.im.theme.strategy;

import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.ChatBackgroundConfig;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.android.mycontact.util.UserNames;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.FlaggedValue;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.im.theme.ChatThemeType;
import com.nd.module_im.im.theme.ThemeStrategy;
import com.nd.module_im.plugin.PluginManager;
import com.nd.module_im.viewInterface.burn.BurnModeManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

/**
 * 生日相关的主题策略
 */
public class BirthdayThemeStrategy implements ThemeStrategy {
    public BirthdayThemeStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getPriority() {
        return ChatThemeType.Birthday.getPriority();
    }

    @Override
    public ChatThemeType getTheme(Class<? extends ChatFragment> fragmentClass, String targetId, BurnModeManager burnModeManager, String chatBackgroundPath, FragmentLifecycleProvider fragment) {
        if (fragmentClass == null) {
            return null;
        }

        // The class must match exactly, so group chats and any subclass of ChatFragment_P2P get no
        // birthday theme.
        if (fragmentClass != ChatFragment_P2P.class) {
            return null;
        }

        User user = (User) ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.USER).getFromCache(targetId);
        // On a cache miss, the load below starts and null is returned, so lower-priority
        // strategies decide for now. bindToLifecycle ties that load to the fragment's lifecycle,
        // so it stops with the fragment.
        if (user != null) {
            return isBirthdayEnabled(user) ? ChatThemeType.Birthday : null;
        } else {
            // 缓存中没有时异步获取，取到后如满足条件则通知重新计算主题
            ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.USER).get(targetId)
                    .map(FlaggedValue.valueExtractor())
                    .map(new BirthdayUserFunc(this))
                    .compose(fragment.bindToLifecycle())
                    .subscribe(new BirthdayCacheSubscriber(this));
            return null;
        }
    }

    /**
     * 判断今天是否为该用户生日且开启了生日主题
     * @param user 用户信息
     * @return 是否使用生日主题
     */
    final boolean isBirthdayEnabled(User user) {
        // Without the skin plugin or its config the result is false, so the birthday theme needs
        // the plugin present and its birthday switch set.
        IChatActivitySkinFunction chatActivitySkinDelegate = PluginManager.getChatActivitySkinFunction();
        ChatBackgroundConfig chatBackgroundConfig = chatActivitySkinDelegate == null ? null : chatActivitySkinDelegate.getChatBackgroundConfig();
        return user != null && UserNames.isBirthdayToday(user) && chatBackgroundConfig != null && chatBackgroundConfig.isBirthSet();
    }
}

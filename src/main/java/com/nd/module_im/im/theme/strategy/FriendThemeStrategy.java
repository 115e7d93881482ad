/*
 * Selects the friend theme for one-to-one chats whose contact is an intimate friend, when the skin
 * plugin's friend option is on. A cached friend record decides at once. Otherwise the record is
 * loaded in the background through FriendFunc and FriendCacheSubscriber, and null is returned for
 * now. A true result later makes ChatThemeManager notify a theme change, so the theme is computed
 * again.
 */
package com.nd.module_im.im.theme.strategy;

import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.ChatBackgroundConfig;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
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
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import nd.sdp.android.im.sdk.friend.Friend;

public class FriendThemeStrategy implements ThemeStrategy {

    public FriendThemeStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getPriority() {
        return ChatThemeType.Friend.getPriority();
    }

    @Override
    public ChatThemeType getTheme(Class<? extends ChatFragment> fragmentClass, String targetId, BurnModeManager burnModeManager, String chatBackgroundPath, FragmentLifecycleProvider fragment) {
        if (fragmentClass == null) {
            return null;
        }

        // The class must match exactly, so group chats and subclasses of ChatFragment_P2P never
        // get this theme.
        if (fragmentClass != ChatFragment_P2P.class) {
            return null;
        }

        Friend friend = (Friend) ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.FRIEND).getFromCache(targetId);
        // Friend is the last strategy asked, so reaching here means all earlier ones gave null. On
        // a cache miss this null therefore makes getTheme return Normal until the background
        // lookup, bound to the fragment's lifecycle, sends its notification.
        if (friend != null) {
            return isFriendEnabled(friend) ? ChatThemeType.Friend : null;
        } else {
            // 缓存中没有时异步获取，取到后如满足条件则通知重新计算主题
            ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.FRIEND).get(targetId)
                    .map(FlaggedValue.valueExtractor())
                    .map(new FriendFunc(this))
                    .compose(fragment.bindToLifecycle())
                    .subscribe(new FriendCacheSubscriber(this));
            return null;
        }
    }

    /**
     * 判断聊天对象是否为亲友且开启了亲友主题
     * @param friend 好友信息
     * @return 是否使用亲友主题
     */
    final boolean isFriendEnabled(Friend friend) {
        IChatActivitySkinFunction chatActivitySkinDelegate = PluginManager.getChatActivitySkinFunction();
        ChatBackgroundConfig chatBackgroundConfig = chatActivitySkinDelegate == null ? null : chatActivitySkinDelegate.getChatBackgroundConfig();
        // && binds tighter than ||, so the contact qualifies if both follow flags are set or if
        // isIntimacyFriend is set. For example, followed=true, beFollowed=false,
        // intimacyFriend=false gives false. The config and its friend switch must also hold.
        return friend != null && (friend.isIntimacyBeFollowed() && friend.isIntimacyFollowed() || friend.isIntimacyFriend()) && chatBackgroundConfig != null && chatBackgroundConfig.isFriendSet();
    }
}

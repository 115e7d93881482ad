/*
 * Picks the chat screen's theme type and its bottom-bar skin, and signals when that choice may
 * have changed. The single enum instance builds a strategy list sorted by priority and a
 * type-to-skin map once. getTheme asks the strategies in order and takes the first non-null
 * answer, and getThemeFor turns that type into a skin. Strategies that must load contact data in
 * the background return null at first and later call notifyThemeChanged, so subscribers of
 * observeThemeChanges know to ask getTheme again.
 */
package com.nd.module_im.im.theme;

import android.text.TextUtils;
import android.util.Log;

import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.theme.strategy.BirthdayThemeStrategy;
import com.nd.module_im.im.theme.strategy.BurnThemeStrategy;
import com.nd.module_im.im.theme.strategy.FestivalThemeStrategy;
import com.nd.module_im.im.theme.strategy.FriendThemeStrategy;
import com.nd.module_im.im.widget.chat_bottom.skin.BirthdayChatBottomSkin;
import com.nd.module_im.im.widget.chat_bottom.skin.ChatBottomSkin;
import com.nd.module_im.im.widget.chat_bottom.skin.ChatBottomTheme;
import com.nd.module_im.im.widget.chat_bottom.skin.DefaultChatBottomSkin;
import com.nd.module_im.im.widget.chat_bottom.skin.FriendChatBottomSkin;
import com.nd.module_im.viewInterface.burn.BurnModeManager;
import com.nd.sdp.imapp.fix.Hack;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public enum ChatThemeManager {
    INSTANCE;

    /**
     * Sorted ascending by priority in initStrategies, giving Burn(1), Birthday(2), Festival(3),
     * Friend(4); this order decides which theme wins when several apply.
     */
    private List<ThemeStrategy> themeStrategies;
    private HashMap<ChatThemeType, ChatBottomTheme> themeMap;

    /**
     * Carries no value and emits null. A PublishSubject reaches only the subscribers present at
     * the moment of emission, so earlier signals are not replayed.
     */
    private PublishSubject<Void> themeChangedSubject;

    private ChatThemeManager() {
        themeStrategies = new ArrayList<>();
        themeMap = new HashMap<>();
        themeChangedSubject = PublishSubject.create();

        initStrategies();
        initThemeMap();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<Void> observeThemeChanges() {
        return themeChangedSubject.asObservable();
    }

    public void notifyThemeChanged() {
        themeChangedSubject.onNext(null);
    }

    public ChatThemeType getTheme(
            Class<? extends ChatFragment> fragmentClass, String targetId, BurnModeManager burnModeManager, String chatBackgroundPath,
            FragmentLifecycleProvider fragment
    ) {
        // chatBackgroundPath is not checked here because FestivalThemeStrategy handles an empty or
        // missing path itself.
        if (fragmentClass == null || TextUtils.isEmpty(targetId) || burnModeManager == null || fragment == null) {
            Log.w("ChatActivityTheme", "getTheme Some of the params is invalid");
            return ChatThemeType.Normal;
        }

        ChatThemeType themeType;
        // First match wins. For example, a P2P chat in burn mode on the contact's birthday yields
        // Burn, because BurnThemeStrategy sorts before BirthdayThemeStrategy.
        for (ThemeStrategy strategy : themeStrategies) {
            themeType = strategy.getTheme(fragmentClass, targetId, burnModeManager, chatBackgroundPath, fragment);

            if (themeType == null) {
                continue;
            }

            return themeType;
        }

        return ChatThemeType.Normal;

    }

    /**
     * initThemeMap covers all five ChatThemeType values, so the new default skin is only built for
     * a null type. Mapped skins are single shared instances, returned on every call.
     */
    public ChatBottomTheme getThemeFor(ChatThemeType themeType) {
        ChatBottomTheme theme = themeMap.get(themeType);
        if (theme == null) {
            theme = new DefaultChatBottomSkin();
        }

        return theme;
    }


    private void initStrategies() {
        themeStrategies.clear();

        themeStrategies.add(new BurnThemeStrategy());
        themeStrategies.add(new BirthdayThemeStrategy());
        themeStrategies.add(new FestivalThemeStrategy());
        themeStrategies.add(new FriendThemeStrategy());

        // 按优先级从高往低排列
        Collections.sort(themeStrategies, new ThemePriorityComparator(this));
    }

    private void initThemeMap() {
        themeMap.clear();

        themeMap.put(ChatThemeType.Burn, new ChatBottomSkin());
        themeMap.put(ChatThemeType.Birthday, new BirthdayChatBottomSkin());
        themeMap.put(ChatThemeType.Friend, new FriendChatBottomSkin());
        themeMap.put(ChatThemeType.Festival, new DefaultChatBottomSkin());
        themeMap.put(ChatThemeType.Normal, new DefaultChatBottomSkin());
    }
}

package com.nd.module_im.im.theme;

import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.viewInterface.burn.BurnModeManager;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

/**
 * 表示主题策略管理
 */
public interface ThemeStrategy {

    /**
     * 表示主题的优先级，即谁的优先级更高
     * @return 优先级，越小越高
     */
    int getPriority();

    /**
     * 获取主题
     * @param fragmentClass ChatFragment的子类，表明是P2P聊天还是群会话
     * @param targetId 聊天对象的ID
     * @param burnModeManager  管理是否处于阅后即焚模式的模块（可以从中取到是否处于阅后即焚）
     * @param chatBackgroundPath 聊天背景图的路径（节假日背景）
     * @param fragment 负责感知生命周期的Fragment
     * @return 表示主题，但是如果此主题不满足条件，则返回null，交给下一个环节处理
     */
    ChatThemeType getTheme(
            Class<? extends ChatFragment> fragmentClass, String targetId, BurnModeManager burnModeManager, String chatBackgroundPath,
            FragmentLifecycleProvider fragment
    );
}

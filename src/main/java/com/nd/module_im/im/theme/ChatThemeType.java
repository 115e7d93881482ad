/*
 * Lists the chat theme kinds. Each kind carries a priority number, where lower wins, that the
 * strategies report for sorting. Each also carries an Android style resource id. Festival reuses
 * the Normal style.
 */
package com.nd.module_im.im.theme;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 表示会话上下文的主题类型
 */
public enum ChatThemeType {
    // 表示阅后即焚模式的主题，它的优先级较高，只要处于阅后即焚模式时就优先保证用它
    Burn(1, R.style.im_chat_IMModuleTheme_Burn),
    // 表示生日主题，就是在生日那天处于该人聊天界面时开始生效
    Birthday(2, R.style.im_chat_IMModuleTheme_Birthday),
    // 表示节假日主题
    Festival(3, R.style.im_chat_IMModuleTheme_Normal),
    // 表示亲友主题，用户设定处于开启状态且聊天对象是亲友时生效
    Friend(4, R.style.im_chat_IMModuleTheme_Friend),
    // 表示默认主题，一切条件不满足时的默认主题
    Normal(99, R.style.im_chat_IMModuleTheme_Normal);

    /**
     * Read through getPriority by each strategy; ThemePriorityComparator sorts on it in ascending
     * order.
     */
    int priority;
    int themeResId;

    ChatThemeType(int priority, int themeResId) {
        this.priority = priority;
        this.themeResId = themeResId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getPriority() {
        return priority;
    }

    public int getThemeResId() {
        return themeResId;
    }
}

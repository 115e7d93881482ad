package com.nd.module_im.im.theme;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;

/**
 * Orders theme strategies by ascending priority number so the lowest number is asked first. For
 * example, Burn(1) against Birthday(2) gives 1 - 2 = -1, which places Burn ahead.
 */
class ThemePriorityComparator implements Comparator<ThemeStrategy> {

    final ChatThemeManager manager;

    ThemePriorityComparator(ChatThemeManager threadSafeChatThemeManager) {
        this.manager = threadSafeChatThemeManager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public int comparePriority(ThemeStrategy o1, ThemeStrategy o2) {
        return o1.getPriority() - o2.getPriority();
    }

    @Override
    public int compare(ThemeStrategy o1, ThemeStrategy o2) {
        return comparePriority(o1, o2);
    }
}

/*
 * Keyword helpers used by the search sources. normalize trims and lowercases with the default
 * locale, and matches compares text normalized the same way.
 */
package com.nd.module_im.search_v2.utils;

import android.view.MenuItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

/**
 * 搜索关键字的处理
 */
public final class SearchTextUtils {

    private SearchTextUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 去掉首尾空白并转小写；null 为空串
     */
    public static String normalize(String text) {
        return text == null ? "" : text.trim().toLowerCase(Locale.getDefault());
    }

    /**
     * text 是否包含已规范化的关键字
     */
    public static boolean matches(CharSequence text, String normalizedKeyword) {
        // An empty keyword matches any non-null text, since every string contains the empty
        // string. The sources return early on an empty key.
        return text != null && normalize(text.toString()).contains(normalizedKeyword);
    }

    /**
     * 搜索菜单项展开与收起的监听
     */
    public interface OnActionExpandListener extends MenuItem.OnActionExpandListener {
    }
}

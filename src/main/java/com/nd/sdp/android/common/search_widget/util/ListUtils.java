/*
 * Helpers for lists: copy at most a given number of leading elements, and give the key under which
 * search history is stored per user.
 */
package com.nd.sdp.android.common.search_widget.util;

import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表工具
 */
public final class ListUtils {

    private ListUtils() {
    }

    /**
     * 前 count 个元素的新列表
     */
    public static <T> List<T> limit(List<T> list, int count) {
        List<T> result = new ArrayList<>();
        // Null input gives an empty list, not null.
        if (list == null) {
            return result;
        }
        // Stops at whichever runs out first: size 5 and count 3 copy 3 elements, while a count of
        // zero or less copies none.
        for (int i = 0; i < list.size() && i < count; i++) {
            result.add(list.get(i));
        }
        return result;
    }

    /**
     * 搜索历史按用户分开保存：以当前用户 id 为键
     */
    public static String getSearchKey() {
        // Converts the current user id to a string, so each user gets a separate history key.
        return String.valueOf(UCManager.getInstance().getCurrentUserId());
    }
}

/*
 * Filters a freshly loaded LocalDataSource list by the normalized keyword, matching either the
 * display name or the uid, and returns one page of the matches. An empty keyword returns an empty
 * list without loading.
 */
package com.nd.module_im.search_v2.engine;

import com.nd.module_im.search_v2.datasource.LocalDataSource;
import com.nd.module_im.search_v2.item.PersonItem;
import com.nd.module_im.search_v2.utils.SearchTextUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 在数据源中按关键字找显示名匹配的项
 */
public class SearchEngine<T> {

    private final LocalDataSource mDataSource;

    public SearchEngine(LocalDataSource dataSource) {
        mDataSource = dataSource;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 显示名或 uid 包含关键字（不区分大小写）的项，从 offset 起最多 count 个
     */
    @SuppressWarnings("unchecked")
    public List<T> search(String keyword, int offset, int count) {
        List<T> result = new ArrayList<>();
        String key = SearchTextUtils.normalize(keyword);
        if (key.isEmpty()) {
            return result;
        }
        int matched = 0;
        for (PersonItem item : mDataSource.load()) {
            if (SearchTextUtils.matches(item.getDisplayName(), key) || SearchTextUtils.matches(item.getUid(), key)) {
                // Example: the matches are A, B, C, D, with offset 2 and count 1. A and B are
                // skipped, C is added, and D hits the size check and ends the loop, giving [C].
                // Count 0 gives an empty list.
                if (matched++ < offset) {
                    continue;
                }
                if (result.size() >= count) {
                    break;
                }
                // Unchecked cast: T must be a supertype of PersonItem, as SearchItem is in
                // DefaultSearchResultBinder.
                result.add((T) item);
            }
        }
        return result;
    }
}

/*
 * Mapping step in the pager's merged stream that drops items already sent in an earlier list of
 * the same search and records the rest. Every list of that pager goes through the same seenIds
 * set.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class DedupeFunc implements Func1<List<? extends SearchItem>, List<? extends SearchItem>> {
    final BaseSearchProvider.SearchPager pager;

    DedupeFunc(BaseSearchProvider.SearchPager pager) {
        this.pager = pager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // keeps only items whose key has not been emitted before
    @Override
    public List<? extends SearchItem> call(List<? extends SearchItem> list) {
        List<SearchItem> result = new ArrayList<>();
        // Items are checked in order, so duplicates within one list are removed too: with keys [a,
        // b, a] and a already seen, the result is [b].
        for (SearchItem item : list) {
            if (!pager.seenIds.contains(item.getKey())) {
                pager.seenIds.add(item.getKey());
                result.add(item);
            }
        }
        return result;
    }
}

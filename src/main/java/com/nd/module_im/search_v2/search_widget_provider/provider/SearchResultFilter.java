/*
 * Result mapper used with UserInfoSearchProvider2 that, for a four-item request, reruns a local
 * search for the same keyword and removes from the results any item among its first three hits.
 * Results for any other count pass through unchanged.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import com.nd.module_im.search_v2.datasource.LocalDataSource;
import com.nd.module_im.search_v2.engine.SearchEngine;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class SearchResultFilter implements Func1<List<SearchItem>, List<SearchItem>> {
    final UserInfoSearchProvider2 provider;
    final ISearchCondition condition;

    SearchResultFilter(UserInfoSearchProvider2 provider, ISearchCondition condition) {
        this.provider = provider;
        this.condition = condition;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<SearchItem> call(List<SearchItem> results) {
        // when four items are asked for, leave out those among the first three local results
        if (condition.getCount() == 4) {
            // Starts empty, so a failed local search leaves the results untouched.
            List localResults = new ArrayList<>();
            // Any throwable from the local search is printed and then ignored.
            try {
                localResults = new SearchEngine<>(new LocalDataSource())
                        .search(condition.getKeyword(), 0, 3);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (localResults.size() != 0) {
                // At most three local items are compared, by SearchItem equality; with six local
                // hits, only items equal to the first three are removed.
                List shown = localResults.size() > 3 ? localResults.subList(0, 3) : localResults;
                List<SearchItem> filtered = new ArrayList<>();
                for (SearchItem item : results) {
                    // The remaining results keep their original order.
                    if (!shown.contains(item)) {
                        filtered.add(item);
                    }
                }
                results = filtered;
            }
        }
        return results;
    }
}

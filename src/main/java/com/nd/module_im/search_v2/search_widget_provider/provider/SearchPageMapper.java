/*
 * Maps each search request to a deferred observable that loads one page with this mapper's
 * keyword, offset and limit. The loader may advance the shared pager.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import com.nd.module_im.search_v2.request.SearchRequest;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

/**
 * Search Page 映射器
 * <p>
 * 将搜索请求转型到搜索Page
 * </p>
 */
class SearchPageMapper implements rx.functions.Func1<SearchRequest, Observable<List<? extends SearchItem>>> {
    final BaseSearchProvider.SearchPager state;
    final String keyword;
    /**
     * The offset is captured at construction. The loader advances state.offset, not this copy, so
     * a mapper always reads the offset it was built with.
     */
    final int offset;
    final int limit;

    SearchPageMapper(BaseSearchProvider.SearchPager state, String keyword, int offset, int limit) {

        this.state = state;
        this.keyword = keyword;
        this.offset = offset;
        this.limit = limit;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<List<? extends SearchItem>> call(SearchRequest task) {
        return search(task);
    }

    public Observable<List<? extends SearchItem>> search(SearchRequest task) {
        return Observable.create(new SearchPageLoader(this, task));
    }
}

/*
 * Filter predicate for the history pipeline in SearchPresenter.loadPortal that lets a list of
 * history items through only when it holds at least one entry.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistoryItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

class HasResultsFilter implements Func1<List<SearchHistoryItem>, Boolean> {
    final SearchPresenter presenter;

    HasResultsFilter(SearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(List<SearchHistoryItem> list) {
        return hasResults(list);
    }

    /**
     * Null and empty lists both give false, so neither reaches SearchResultsSubscriber; a list of
     * 3 items gives true.
     */
    public Boolean hasResults(List<SearchHistoryItem> items) {
        return items != null && !items.isEmpty();
    }
}

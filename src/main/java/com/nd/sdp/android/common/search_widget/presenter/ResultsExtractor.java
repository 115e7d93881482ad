/*
 * Map step in SearchPresenter.loadPortal that takes the item list out of a history response. It
 * runs after NonNullResponseFilter, so the response itself is never null here.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistories;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistoryItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

class ResultsExtractor implements Func1<SearchHistories, List<SearchHistoryItem>> {
    final SearchPresenter presenter;

    ResultsExtractor(SearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<SearchHistoryItem> call(SearchHistories searchHistories) {
        return extractResults(searchHistories);
    }

    public List<SearchHistoryItem> extractResults(SearchHistories searchHistories) {
        // Returns the items field as it is, which may be null or empty. HasResultsFilter, the next
        // step, drops both of those cases.
        return searchHistories.items;
    }
}

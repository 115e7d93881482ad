/*
 * Filter predicate in SearchPresenter.loadPortal that stops a null history response. This runs
 * before ResultsExtractor reads the response's items field, which would otherwise throw.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistories;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class NonNullResponseFilter implements Func1<SearchHistories, Boolean> {
    final SearchPresenter presenter;

    NonNullResponseFilter(SearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(SearchHistories searchHistories) {
        return isResponseNotNull(searchHistories);
    }

    /**
     * Gives true for any non-null response, even one whose item list is null or empty;
     * HasResultsFilter handles those cases later.
     */
    public Boolean isResponseNotNull(SearchHistories response) {
        return response != null;
    }
}

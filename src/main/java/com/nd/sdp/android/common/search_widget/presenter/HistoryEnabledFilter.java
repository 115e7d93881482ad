/*
 * An RxJava predicate that lets search-history results through only while the presenter's portal
 * reports history enabled.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistories;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * Ignores the response and checks the portal instead: only a history status of exactly 1 passes.
 */
class HistoryEnabledFilter implements Func1<SearchHistories, Boolean> {
    final SearchPresenter presenter;

    HistoryEnabledFilter(SearchPresenter presenter) {
        this.presenter = presenter;
        // Boolean.FALSE unboxes to false, so this print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(SearchHistories searchHistories) {
        return isHistoryEnabled(searchHistories);
    }

    public Boolean isHistoryEnabled(SearchHistories searchHistories) {
        // presenter.portal must be set before the filter runs, or this call has no object.
        return 1 == presenter.portal.getHistoryStatus();
    }
}

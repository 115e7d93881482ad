/*
 * Final subscriber of SearchPresenter.loadPortal that shows each non-empty history list in the
 * view. It hides the progress indicator when the stream ends, whether it completes or fails.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistoryItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class SearchResultsSubscriber extends Subscriber<List<SearchHistoryItem>> {
    final SearchPresenter presenter;

    SearchResultsSubscriber(SearchPresenter presenter) {
        super();
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(List<SearchHistoryItem> items) {
        onSearchResults(items);
    }

    @Override
    public void onCompleted() {
        presenter.view.hideProgress();
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors are only printed and the progress indicator is hidden. The view gets no error
        // state, and any results already shown stay in place.
        throwable.printStackTrace();
        presenter.view.hideProgress();
    }

    public void onSearchResults(List<SearchHistoryItem> items) {
        presenter.view.showResults(items);
    }
}

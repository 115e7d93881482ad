/*
 * Flat-map step of SearchPresenter.loadPortal that asks the portal for its stored search
 * histories, using the view's context and the search key from ListUtils. loadPortal runs this step
 * on the io scheduler.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistories;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.util.ListUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class PortalQueryMapper implements Func1<SearchPortal, Observable<SearchHistories>> {
    final SearchPresenter presenter;

    PortalQueryMapper(SearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<SearchHistories> call(SearchPortal searchPortal) {
        return queryPortal(searchPortal);
    }

    public Observable<SearchHistories> queryPortal(SearchPortal searchPortal) {
        // Needs an attached view for the context. The search key is the same one clearHistory
        // passes, so clearing affects the histories loaded here.
        return searchPortal.loadHistories(presenter.view.getContext(), ListUtils.getSearchKey());
    }
}

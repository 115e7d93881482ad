/*
 * Error callback for a section search on one keyword: it clears the shown results and then shows
 * the keyword captured at construction. The throwable itself is neither logged nor shown.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SearchErrorHandler implements Action1<Throwable> {
    final SectionSearchPresenter presenter;
    final String keyword;

    SearchErrorHandler(SectionSearchPresenter presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        handleError(throwable);
    }

    public void handleError(Throwable throwable) {
        // Clearing first and then showing the keyword leaves the view empty but still showing the
        // keyword that failed.
        presenter.view.clearResults();
        presenter.view.showKeyword(keyword);
    }
}

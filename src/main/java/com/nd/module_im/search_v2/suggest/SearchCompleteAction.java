/*
 * Completion callback for a full search: it tells the view whether loading more should be offered.
 */
package com.nd.module_im.search_v2.suggest;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class SearchCompleteAction implements Action0 {
    final SearchPresenterImpl presenter;

    SearchCompleteAction(SearchPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        // True only when a pageable source exists and the pageable sources together returned
        // exactly MAX_COUNT items; offset 20 gives true, offset 12 gives false.
        presenter.view.onSearchComplete(
                presenter.defaultSource != null && presenter.offset == SearchPresenterImpl.MAX_COUNT);
    }
}

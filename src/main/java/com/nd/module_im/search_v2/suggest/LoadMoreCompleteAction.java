/*
 * Completion callback for loadMore: it tells the view whether the page just loaded was a full
 * page.
 */
package com.nd.module_im.search_v2.suggest;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class LoadMoreCompleteAction implements Action0 {
    final SearchPresenterImpl presenter;
    final int originOffset;

    LoadMoreCompleteAction(SearchPresenterImpl presenter, int originOffset) {
        this.presenter = presenter;
        this.originOffset = originOffset;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        // Example: originOffset 20 and offset now 40 gives true; offset 33 gives false.
        presenter.view.onLoadMoreComplete(presenter.offset - originOffset == SearchPresenterImpl.MAX_COUNT);
    }
}

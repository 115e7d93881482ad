/*
 * Error handler for a full search: it prints the throwable's stack trace and then passes the
 * throwable to the view's showError.
 */
package com.nd.module_im.search_v2.suggest;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SearchErrorConsumer implements Action1<Throwable> {
    final SearchPresenterImpl presenter;

    SearchErrorConsumer(SearchPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        reportSearchError(throwable);
    }

    public void reportSearchError(Throwable throwable) {
        throwable.printStackTrace();
        presenter.view.showError(throwable);
    }
}

/*
 * Receives each debounced query on the main thread. Empty text tells the view to show its empty
 * state; any other text starts a full search through the presenter.
 */
package com.nd.module_im.search_v2.suggest;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SearchQueryListener implements Action1<String> {
    final SearchPresenterImpl presenter;

    SearchQueryListener(SearchPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(String query) {
        handleQuery(query);
    }

    public void handleQuery(String query) {
        // TextUtils.isEmpty treats null as empty too.
        if (TextUtils.isEmpty(query)) {
            presenter.view.onQueryEmpty();
        } else {
            presenter.search(query);
        }
    }
}

/*
 * Keyword callback that starts a search on the base presenter. The received keyword is not passed
 * on to startSearch.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SearchTriggerAction implements Action1<String> {
    final BaseSearchPresenter presenter;

    SearchTriggerAction(BaseSearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(String s) {
        onSearchTriggered(s);
    }

    public void onSearchTriggered(String keyword) {
        presenter.startSearch();
    }
}

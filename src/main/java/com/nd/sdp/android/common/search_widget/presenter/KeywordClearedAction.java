package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Cancels the running search and resets the view whenever the keyword changes, cleared included,
 * so no result of the old keyword shows afterwards. The keyword value itself is ignored.
 */
class KeywordClearedAction implements Action1<String> {
    final BaseSearchPresenter presenter;

    KeywordClearedAction(BaseSearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(String keyword) {
        onKeywordCleared(keyword);
    }

    public void onKeywordCleared(String keyword) {
        presenter.cancelSearch();
        presenter.resetView();
    }
}

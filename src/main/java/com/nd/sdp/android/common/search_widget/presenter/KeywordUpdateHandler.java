/*
 * Reacts to each new keyword by logging it, storing it on the base presenter and running a section
 * search in the presenter's current mode.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class KeywordUpdateHandler implements Action1<String> {
    final BaseSearchPresenter presenter;

    KeywordUpdateHandler(BaseSearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(String keyword) {
        onKeywordUpdated(keyword);
    }

    public void onKeywordUpdated(String keyword) {
        Log.d("ContentValues", "keyword updated " + keyword);
        // 关键字发生变化
        presenter.keyword = keyword;
        presenter.doSectionSearch(presenter.currentMode, keyword);
    }
}

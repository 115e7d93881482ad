/*
 * Rx function that maps each keyword to a search condition for the given presenter and mode. call
 * and createCondition build the same KeywordSearchCondition, which is handed this factory itself.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class SectionKeywordConditionFactory implements Func1<String, ISearchCondition> {
    final SectionSearchPresenter presenter;
    final SearchMode mode;

    SectionKeywordConditionFactory(SectionSearchPresenter presenter, SearchMode mode) {
        this.presenter = presenter;
        this.mode = mode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ISearchCondition call(String keyword) {
        // Each call builds a new condition; none is reused.
        return createCondition(keyword);
    }

    public ISearchCondition createCondition(String keyword) {
        return new KeywordSearchCondition(this, keyword);
    }
}

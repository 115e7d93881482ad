/*
 * Search condition built for one keyword that always asks for the first page of up to 4 items. It
 * reports that keyword and takes its mode and extra parameters from the factory and the factory's
 * presenter at each call.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

class KeywordSearchCondition implements ISearchCondition {
    final SectionKeywordConditionFactory factory;
    final String keyword;

    KeywordSearchCondition(SectionKeywordConditionFactory factory, String keyword) {
        this.factory = factory;
        this.keyword = keyword;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public SearchMode getSearchMode() {
        // Read from the factory on every call, not copied at construction, so a later change to
        // the factory's mode is reflected here.
        return factory.mode;
    }

    @Override
    public int getOffset() {
        return 0;
    }

    @Override
    public int getCount() {
        // Together with offset 0, this requests items 0 to 3.
        return 4;
    }

    @Override
    public Bundle getExtraParams() {
        return factory.presenter.getExtras();
    }
}

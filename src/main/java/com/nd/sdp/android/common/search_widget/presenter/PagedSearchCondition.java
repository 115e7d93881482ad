/*
 * Wraps an existing search condition for one provider. Keyword, mode and offset come from the
 * wrapped condition. The count comes from how many items that provider's section holds, and the
 * extras come from the section presenter.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

class PagedSearchCondition implements ISearchCondition {
    final SectionSearchPresenter presenter;
    final ISearchCondition condition;
    final ISearchProvider provider;

    PagedSearchCondition(SectionSearchPresenter presenter, ISearchCondition condition, ISearchProvider provider) {
        this.presenter = presenter;
        this.condition = condition;
        this.provider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getKeyword() {
        return condition.getKeyword();
    }

    @Override
    public SearchMode getSearchMode() {
        return condition.getSearchMode();
    }

    @Override
    public int getOffset() {
        return condition.getOffset();
    }

    /**
     * Recomputed on every call as one more than the section's item count, so it follows the
     * section as it changes. For example, a section count of 4 gives a count of 5.
     */
    @Override
    public int getCount() {
        return presenter.getSectionItemCount(provider) + 1;
    }

    @Override
    public Bundle getExtraParams() {
        return presenter.getExtras();
    }
}

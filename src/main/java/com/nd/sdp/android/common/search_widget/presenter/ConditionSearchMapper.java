/*
 * Turns each incoming search condition into an Observable of provider and result-list pairs. It
 * does this by passing the condition, along with the provider list captured at construction, to
 * the section presenter's searchProviders.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Pair;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class ConditionSearchMapper implements Func1<ISearchCondition, Observable<Pair<ISearchProvider, List>>> {
    final SectionSearchPresenter presenter;
    /**
     * Raw List held by reference and read only when a condition arrives, so changes made to it by
     * its owner in between show up in later searches.
     */
    final List providers;

    ConditionSearchMapper(SectionSearchPresenter presenter, List providers) {
        this.presenter = presenter;
        this.providers = providers;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Pair<ISearchProvider, List>> call(ISearchCondition condition) {
        return searchWithCondition(condition);
    }

    public Observable<Pair<ISearchProvider, List>> searchWithCondition(ISearchCondition condition) {
        return presenter.searchProviders(providers, condition);
    }
}

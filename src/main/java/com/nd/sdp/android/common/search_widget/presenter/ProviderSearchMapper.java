/*
 * Turns each provider into its search Observable for one fixed condition and brackets that search
 * with timing hooks. ProviderSearchStartAction marks the start when the Observable is subscribed,
 * and ProviderSearchEndAction checks the elapsed time when it completes.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class ProviderSearchMapper implements Func1<ISearchProvider, Observable<List>> {
    final SectionSearchPresenter presenter;
    final ISearchCondition condition;

    ProviderSearchMapper(SectionSearchPresenter presenter, ISearchCondition condition) {
        this.presenter = presenter;
        this.condition = condition;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<List> call(ISearchProvider searchProvider) {
        return searchProvider(searchProvider);
    }

    /**
     * The hooks run per subscription, not when this method builds the Observable. No timing
     * happens until something subscribes, and a second subscription marks a second start.
     */
    public Observable<List> searchProvider(ISearchProvider searchProvider) {
        return searchProvider.getSearchObservable(condition)
                .doOnSubscribe(new ProviderSearchStartAction(this, searchProvider))
                .doOnCompleted(new ProviderSearchEndAction(this, searchProvider));
    }
}

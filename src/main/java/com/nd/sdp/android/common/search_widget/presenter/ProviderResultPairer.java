/*
 * Tags a provider's raw result list with the provider fixed at construction. Downstream consumers
 * such as ProviderResultHandler then know which provider's section the results belong to.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Pair;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

class ProviderResultPairer implements Func1<List, Pair<ISearchProvider, List>> {
    final SectionSearchPresenter presenter;
    final ISearchProvider provider;

    ProviderResultPairer(SectionSearchPresenter presenter, ISearchProvider provider) {
        this.presenter = presenter;
        this.provider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<ISearchProvider, List> call(List results) {
        return pairWithProvider(results);
    }

    public Pair<ISearchProvider, List> pairWithProvider(List results) {
        // The list reference is put into the pair as it arrived, so a null or empty list still
        // comes out paired with the provider.
        return Pair.create(provider, results);
    }
}

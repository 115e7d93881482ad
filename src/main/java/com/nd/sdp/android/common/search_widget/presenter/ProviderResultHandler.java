/*
 * Consumer of provider-result pairs that unpacks each pair and hands the provider and its results
 * to the section presenter's appendSectionResults, one pair per call.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Pair;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class ProviderResultHandler implements Action1<Pair<ISearchProvider, List>> {
    final SectionSearchPresenter presenter;

    ProviderResultHandler(SectionSearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Pair<ISearchProvider, List> providerListPair) {
        handleProviderResults(providerListPair);
    }

    /**
     * The pair layout, with the provider first and its result list second, is the one
     * ProviderResultPairer builds. A pair built in any other order would pass the wrong objects to
     * appendSectionResults.
     */
    public void handleProviderResults(Pair<ISearchProvider, List> pair) {
        ISearchProvider provider = pair.first;
        List results = pair.second;
        presenter.appendSectionResults(provider, results);
    }
}

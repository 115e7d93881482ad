/*
 * Completion hook attached by ProviderSearchMapper that asks PerformanceMonitor to check the
 * elapsed time of one provider's search. It uses the provider's source code and the keyword of the
 * mapper's condition.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.util.PerformanceMonitor;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class ProviderSearchEndAction implements Action0 {
    final ProviderSearchMapper mapper;
    final ISearchProvider provider;

    ProviderSearchEndAction(ProviderSearchMapper mapper, ISearchProvider provider) {
        this.mapper = mapper;
        this.provider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        // Uses the same source code key that ProviderSearchStartAction marked. It runs only on
        // normal completion, so a search that ends in an error is never checked.
        PerformanceMonitor.checkElapsed(provider.getSearchSourceCode(), mapper.condition.getKeyword());
    }
}

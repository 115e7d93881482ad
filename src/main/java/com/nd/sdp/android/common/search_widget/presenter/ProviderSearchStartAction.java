/*
 * Subscribe hook attached by ProviderSearchMapper that records the start of one provider's search
 * in PerformanceMonitor. It is keyed by the provider's source code, the same key
 * ProviderSearchEndAction later checks.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.util.PerformanceMonitor;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class ProviderSearchStartAction implements Action0 {
    final ProviderSearchMapper mapper;
    final ISearchProvider provider;

    ProviderSearchStartAction(ProviderSearchMapper mapper, ISearchProvider provider) {
        this.mapper = mapper;
        this.provider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        // Reads nothing from the mapper's condition; only the end action needs the keyword.
        PerformanceMonitor.markStart(provider.getSearchSourceCode());
    }
}

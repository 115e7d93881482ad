/*
 * Subscribe hook that starts a PerformanceMonitor timing under the provider's source code;
 * SearchSourceRecordAction checks that timing when the search completes.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.util.PerformanceMonitor;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class SearchSourceAction implements Action0 {
	final ProviderSearchFunc parent;
	final ISearchProvider provider;

	SearchSourceAction(ProviderSearchFunc parent, ISearchProvider provider) {
		this.parent = parent;
		this.provider = provider;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call() {
		PerformanceMonitor.markStart(this.provider.getSearchSourceCode());
	}
}

/*
 * Completion hook that asks PerformanceMonitor to check the time elapsed since the start mark
 * under the provider's source code, passing along the keyword from the parent's condition.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.util.PerformanceMonitor;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class SearchSourceRecordAction implements Action0 {
	final ProviderSearchFunc parent;
	final ISearchProvider provider;

	SearchSourceRecordAction(ProviderSearchFunc parent, ISearchProvider provider) {
		this.parent = parent;
		this.provider = provider;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call() {
		PerformanceMonitor.checkElapsed(this.provider.getSearchSourceCode(), this.parent.condition.getKeyword());
	}
}

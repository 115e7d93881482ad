/*
 * Runs a provider's search with the fixed condition, wrapped so that PerformanceMonitor marks a
 * start under the source code on each subscription and checks the elapsed time on normal
 * completion.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class ProviderSearchFunc implements Func1 {
	final SearchMorePresenter presenter;
	final ISearchCondition condition;

	ProviderSearchFunc(SearchMorePresenter presenter, ISearchCondition condition) {
		this.presenter = presenter;
		this.condition = condition;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object call(Object e) {
		return this.searchWithProvider((ISearchProvider) e);
	}

	public Observable searchWithProvider(ISearchProvider provider) {
		// An error skips the elapsed check, because only doOnCompleted records it.
		return provider.getSearchObservable(this.condition).doOnSubscribe(new SearchSourceAction(this, provider)).doOnCompleted(new SearchSourceRecordAction(this, provider));
	}
}

/*
 * Picks which keyword stream of the search host drives a provider: the local stream only when
 * neither the presenter's mode nor the provider's mode is NET, otherwise the net stream.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class ProviderObservableSelector implements Func1 {
	final SearchMorePresenter presenter;

	ProviderObservableSelector(SearchMorePresenter presenter) {
		this.presenter = presenter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object call(Object e) {
		return this.selectObservable((ISearchProvider) e);
	}

	public Observable selectObservable(ISearchProvider provider) {
		// E.g. presenter LOCAL with provider LOCAL gives local; presenter LOCAL with provider NET
		// gives net. The host must be present, as it is used unchecked.
		return SearchMode.NET != this.presenter.mode && SearchMode.NET != provider.getSearchMode() ? this.presenter.view.getSearchHost().getLocalKeywordObservable() : this.presenter.view.getSearchHost().getNetKeywordObservable();
	}
}

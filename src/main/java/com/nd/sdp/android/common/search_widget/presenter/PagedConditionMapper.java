/*
 * The incoming object is cast to ISearchCondition, so anything else throws ClassCastException. The
 * provider is read from the presenter when each condition arrives, not when the mapper was built,
 * and the returned Observable is what this function emits.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

/**
 * Maps each paged condition to the search for the presenter's current provider, through
 * SearchMorePresenter.searchProvider.
 */
class PagedConditionMapper implements Func1 {
	final SearchMorePresenter presenter;

	PagedConditionMapper(SearchMorePresenter presenter) {
		this.presenter = presenter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object call(Object e) {
		return this.toSearchObservable((ISearchCondition) e);
	}

	public Observable toSearchObservable(ISearchCondition condition) {
		return this.presenter.searchProvider(this.presenter.provider, condition);
	}
}

/*
 * Error step of a provider search: it hides loading and reports the keyword finished, just as
 * completion does, so the view leaves its loading state either way; the throwable itself is
 * dropped.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SearchErrorAction implements Action1 {
	final SearchMorePresenter presenter;
	final String keyword;

	SearchErrorAction(SearchMorePresenter presenter, String keyword) {
		this.presenter = presenter;
		this.keyword = keyword;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Object ex) {
		this.onSearchError((Throwable) ex);
	}

	public void onSearchError(Throwable ex) {
		this.presenter.view.hideLoading();
		this.presenter.view.onSearchFinished(this.keyword);
	}
}

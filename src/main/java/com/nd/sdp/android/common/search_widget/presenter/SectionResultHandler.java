/*
 * Passes each emitted result list to the presenter's showResults together with the provider
 * current at emission time; the raw input is cast to List.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class SectionResultHandler implements Action1 {
	final SearchMorePresenter presenter;

	SectionResultHandler(SearchMorePresenter presenter) {
		this.presenter = presenter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Object o) {
		this.onSectionResults((List) o);
	}

	public void onSectionResults(List results) {
		this.presenter.showResults(results, this.presenter.provider);
	}
}

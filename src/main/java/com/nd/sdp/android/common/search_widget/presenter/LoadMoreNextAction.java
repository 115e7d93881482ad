/*
 * Next step of a load-more request: each non-empty page is appended both to the results list given
 * at construction and to the items of the section tagged with the current provider's source code,
 * then the view is told of the inserted range.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Log;

import com.nd.sdp.android.common.search_widget.loadmore.SearchResultSection;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

class LoadMoreNextAction implements rx.functions.Action1 {
	final SearchMorePresenter presenter;
	final int start;
	final int count;
	final List results;

	LoadMoreNextAction(SearchMorePresenter presenter, List results, int start, int count) {
		this.presenter = presenter;
		this.results = results;
		this.start = start;
		this.count = count;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Object items) {
		this.appendResults((List) items);
	}

	public void appendResults(List items) {
		// A null or empty page changes nothing and sends no notification.
		if ((items != null) && (!items.isEmpty())) {
			Log.d("SearchMoreFragmentPrese", "load more onNext " + this.presenter.provider.getSearchSourceCode() + " got data " + items.size());
			this.results.addAll(items);
			// That section must already exist, as it is used without a null check; the provider is
			// read from the presenter when the page arrives.
			SearchResultSection section = this.presenter.getSectionView(this.presenter.provider.getSearchSourceCode());
			section.getItems().addAll(items);
			// The range begins at the start given at construction and spans
			// items.size().
			this.presenter.view.notifyItemRangeInserted(this.start, items.size());
		}
	}
}

/*
 * Completion step of a load-more request: it clears the loading-more state and sets the
 * presenter's hasMore flag.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action0;

class LoadMoreCompletedAction implements Action0 {
	final SearchMorePresenter presenter;
	final List items;
	final int pageSize;

	LoadMoreCompletedAction(SearchMorePresenter presenter, List items, int pageSize) {
		this.presenter = presenter;
		this.items = items;
		this.pageSize = pageSize;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call() {
		this.presenter.view.setLoadingMore(false);
		// A full page means more may follow: with pageSize 20, 20 items give true and 12 give
		// false. items is sized when this runs, not when it was built.
		this.presenter.hasMore = this.items.size() >= this.pageSize;
		Log.d("SearchMoreFragmentPrese", "load more complete, has more ? " + this.presenter.hasMore);
	}
}

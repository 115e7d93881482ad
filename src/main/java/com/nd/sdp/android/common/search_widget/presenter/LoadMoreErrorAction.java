/*
 * Error step of a load-more request; it ends loading and recomputes hasMore exactly like the
 * completion step.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class LoadMoreErrorAction implements Action1 {
	final SearchMorePresenter presenter;
	final List items;
	final int pageSize;

	LoadMoreErrorAction(SearchMorePresenter presenter, List items, int pageSize) {
		this.presenter = presenter;
		this.items = items;
		this.pageSize = pageSize;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Object ex) {
		this.onLoadMoreError((Throwable) ex);
	}

	/**
	 * The throwable only routes the call; it is neither shown nor rethrown, and the log marks the
	 * failure. With pageSize 20 and 20 items held, hasMore stays true.
	 */
	public void onLoadMoreError(Throwable ex) {
		this.presenter.view.setLoadingMore(false);
		this.presenter.hasMore = this.items.size() >= this.pageSize;
		Log.d("SearchMoreFragmentPrese", "load more exception, has more ? " + this.presenter.hasMore);
	}
}

/*
 * Func1 that turns each keyword string into a PagedCondition sharing this factory's offset and
 * count, e.g. offset 20 and count 20 for a second page of 20; non-String input throws
 * ClassCastException.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class PagedConditionFactory implements Func1 {
	final SearchMorePresenter presenter;
	final int offset;
	final int count;

	PagedConditionFactory(SearchMorePresenter presenter, int offset, int count) {
		this.presenter = presenter;
		this.offset = offset;
		this.count = count;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object call(Object e) {
		return this.createPagedCondition((String) e);
	}

	public ISearchCondition createPagedCondition(String keyword) {
		return new PagedCondition(this, keyword);
	}
}

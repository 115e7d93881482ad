/*
 * Func1 that maps each keyword string to a KeywordCondition for its presenter and mode; the raw
 * call casts its input to String, so any other type throws ClassCastException.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class KeywordConditionFactory implements Func1 {
	final SearchMorePresenter presenter;
	final SearchMode mode;

	KeywordConditionFactory(SearchMorePresenter presenter, SearchMode mode) {
		this.presenter = presenter;
		this.mode = mode;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object call(Object e) {
		return this.createCondition((String) e);
	}

	public ISearchCondition createCondition(String keyword) {
		return new KeywordCondition(this, keyword);
	}
}

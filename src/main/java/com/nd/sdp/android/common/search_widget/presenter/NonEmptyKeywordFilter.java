/*
 * Keyword filter that passes a string only when it is neither null nor of length zero; a keyword
 * of spaces still passes, since TextUtils.isEmpty does not trim.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class NonEmptyKeywordFilter implements Func1 {
	final SearchMorePresenter presenter;

	NonEmptyKeywordFilter(SearchMorePresenter presenter) {
		this.presenter = presenter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object call(Object e) {
		return this.isNotEmpty((String) e);
	}

	public Boolean isNotEmpty(String keyword) {
		return !TextUtils.isEmpty(keyword);
	}
}

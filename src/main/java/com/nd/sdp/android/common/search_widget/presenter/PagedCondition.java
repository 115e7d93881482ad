/*
 * Search condition for one keyword page: offset and count stay fixed from PagedConditionFactory.
 * Mode and extras are read from the presenter on each call, so they follow later changes to
 * currentMode.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

class PagedCondition implements ISearchCondition {
	final PagedConditionFactory factory;
	final String keyword;

	PagedCondition(PagedConditionFactory factory, String keyword) {
		this.factory = factory;
		this.keyword = keyword;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getKeyword() {
		return this.keyword;
	}

	@Override
	public SearchMode getSearchMode() {
		return this.factory.presenter.currentMode;
	}

	@Override
	public int getOffset() {
		return this.factory.offset;
	}

	@Override
	public int getCount() {
		return this.factory.count;
	}

	@Override
	public Bundle getExtraParams() {
		// Falls back to an empty Bundle through getExtras when no extras were given.
		return this.factory.presenter.getExtras();
	}
}

/*
 * Search condition for one keyword, built by KeywordConditionFactory; mode and count read the
 * presenter's currentMode at call time, not at creation, so a later mode change alters them.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

class KeywordCondition implements ISearchCondition {
	final KeywordConditionFactory factory;
	final String keyword;

	KeywordCondition(KeywordConditionFactory factory, String keyword) {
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
		return SearchMode.ALL == this.factory.presenter.currentMode ? SearchMode.LOCAL : this.factory.mode;
	}

	@Override
	public int getOffset() {
		return 0;
	}

	@Override
	public int getCount() {
		// In ALL mode it runs locally and asks for one item more than a section shows, e.g. 3 + 1
		// = 4 with the default; in other modes it uses the factory's mode and asks for 20, always
		// from offset 0.
		return SearchMode.ALL == this.factory.presenter.currentMode ? this.factory.presenter.getSectionItemCount(this.factory.presenter.provider) + 1 : 20;
	}

	@Override
	public Bundle getExtraParams() {
		return this.factory.presenter.getExtras();
	}
}

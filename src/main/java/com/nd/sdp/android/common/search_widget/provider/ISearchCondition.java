/*
 * Carries everything one search request needs: keyword, mode, paging window and extra parameters.
 */
package com.nd.sdp.android.common.search_widget.provider;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.SearchMode;

/**
 * 一次搜索的条件：关键字、方式、分页与附加参数
 */
public interface ISearchCondition {

	String getKeyword();

	SearchMode getSearchMode();

	/**
	 * Paired with getCount to select a window of results.
	 */
	int getOffset();

	int getCount();

	Bundle getExtraParams();
}

/*
 * Completion step of a provider search: hides loading, reports the completed provider to the
 * presenter, adds a header section in ALL mode and finally tells the view this keyword's search is
 * finished.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Log;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.util.SectionHeaderUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

class SearchCompletedAction implements Action0 {
	final SearchMorePresenter presenter;
	final String keyword;

	SearchCompletedAction(SearchMorePresenter presenter, String keyword) {
		this.presenter = presenter;
		this.keyword = keyword;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call() {
		Log.d("SearchMoreFragmentPrese", "do search completed.");
		this.presenter.view.hideLoading();
		this.presenter.onProviderSearchCompleted(this.presenter.provider);
		// In ALL mode the header comes from one-entry lists: the provider's section header text
		// and its source code as key. showSectionResults still returns early on an empty keyword,
		// but onSearchFinished below runs either way.
		if (SearchMode.ALL == this.presenter.currentMode) {
			List source = new ArrayList();
			List showSectionList = new ArrayList();
			String header = (String) SectionHeaderUtils.getSectionHeader(this.presenter.view.getContext(), this.presenter.provider);
			String sourceCode = this.presenter.provider.getSearchSourceCode();
			source.add(header);
            showSectionList.add(sourceCode);
			this.presenter.showSectionResults(showSectionList, source, this.keyword);
		}

		this.presenter.view.onSearchFinished(this.keyword);
	}
}

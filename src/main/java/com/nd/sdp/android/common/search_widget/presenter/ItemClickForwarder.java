/*
 * Forwards a click on an item of a result section to the search host, opening that provider's
 * search in local mode; with no host the click does nothing.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.view.View;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.loadmore.SearchResultSection;
import com.nd.sdp.imapp.fix.Hack;

class ItemClickForwarder implements SearchResultSection.ItemClickCallback {
	final SearchMorePresenter presenter;

	ItemClickForwarder(SearchMorePresenter presenter) {
		this.presenter = presenter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onItemClick(View view, String providerCode) {
		if (this.presenter.view.getSearchHost() != null) {
			this.presenter.view.getSearchHost().openProviderSearch(providerCode, SearchMode.LOCAL);
		}

	}
}

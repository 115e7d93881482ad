/*
 * Click callback for result items that starts a new search for the clicked keyword through the
 * view's search handler, in the presenter's current mode.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.view.View;

import com.nd.sdp.android.common.search_widget.loadmore.SearchResultSection;
import com.nd.sdp.imapp.fix.Hack;

class SearchItemClickListener implements SearchResultSection.ItemClickCallback {
    final SectionSearchPresenter presenter;

    SearchItemClickListener(SectionSearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(View view, String keyword) {
        // Without a search handler the click is ignored. The handler is fetched a second time for
        // the call, so that second read must also be non-null.
        if (presenter.view.getSearchHandler() != null) {
            presenter.view.getSearchHandler().search(keyword, presenter.currentMode);
        }
    }
}

/*
 * Filter predicate at the head of SearchPresenter.loadPortal that stops a null portal before it is
 * bound to the view or queried.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class NonNullPortalFilter implements Func1<SearchPortal, Boolean> {
    final SearchPresenter presenter;

    NonNullPortalFilter(SearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(SearchPortal searchPortal) {
        return isPortalNotNull(searchPortal);
    }

    /**
     * Returns true for any non-null portal and false for null. The held presenter is not
     * consulted.
     */
    public Boolean isPortalNotNull(SearchPortal searchPortal) {
        return searchPortal != null;
    }
}

/*
 * Keyword filter that always passes keywords when auto search is on, and otherwise passes them
 * only outside NET mode; the keyword text is never examined.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class SearchAllowedFilter implements Func1<String, Boolean> {
    final BaseSearchPresenter presenter;

    SearchAllowedFilter(BaseSearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(String s) {
        return isSearchAllowed(s);
    }

    public Boolean isSearchAllowed(String keyword) {
        // For example, with autoSearch false and the mode NET the result is false and the keyword
        // is dropped. With autoSearch true it passes in any mode.
        return presenter.autoSearch || SearchMode.NET != presenter.currentMode;
    }
}

/*
 * Suggestion click callback that shows provider results for the suggestion list captured at
 * construction. The clicked view and the provider list passed to onSuggestionClick are both
 * ignored.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.view.View;

import com.nd.sdp.android.common.search_widget.loadmore.SearchHeaderSection;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

class SuggestionSelectListener implements SearchHeaderSection.SuggestionClickCallback {
    final BaseSearchPresenter presenter;
    final List suggestions;

    SuggestionSelectListener(BaseSearchPresenter presenter, List suggestions) {
        this.presenter = presenter;
        this.suggestions = suggestions;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuggestionClick(View view, List<String> providers) {
        // The captured list is a shared reference, so whatever it holds at click time is what gets
        // shown.
        presenter.showProviderResults(suggestions);
    }
}

/*
 * Watches the search input. On each change, the clear button is shown while any text exists and
 * hidden otherwise. The full current text is passed to the search listener. Every keystroke, and
 * the text emptied by the clear button, therefore flows into OnSearchListener.onSearch.
 */
package com.nd.android.mycontact.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class SearchTextWatcher implements TextWatcher {
    final SearchBarWidget searchBar;

    SearchTextWatcher(SearchBarWidget searchBar) {
        this.searchBar = searchBar;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String keyword = s.toString();
        // toString gives the whole current text, so the length test decides: typing one character
        // shows the button, and deleting the last one hides it.
        if (keyword != null && (keyword.length() > 0)) {
            searchBar.clearButton.setVisibility(View.VISIBLE);
        } else {
            searchBar.clearButton.setVisibility(View.GONE);
        }
        // The listener receives the whole text rather than the changed range, so it can decide
        // from scratch whether to search or return to tree mode.
        if (searchBar.searchListener != null) {
            searchBar.searchListener.onSearch(keyword);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

/*
 * Shared click handler for SearchBarWidget buttons. A click on the clear-input button only empties
 * the text, which reaches the search listener through SearchTextWatcher. Any other click returns
 * the bar to state 1 if the cancel area is visible, hides the soft keyboard and reports
 * onSearchCleared.
 */
package com.nd.android.mycontact.view;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.android.mycontact.R;
import com.nd.sdp.imapp.fix.Hack;

class SearchBarClickListener implements View.OnClickListener {
    final SearchBarWidget searchBar;

    SearchBarClickListener(SearchBarWidget searchBar) {
        this.searchBar = searchBar;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {

        // The early return skips the keyboard hiding and onSearchCleared, so clearing the text
        // leaves the bar in its search state.
        if (v.getId() == R.id.btn_clear_input) {
            searchBar.inputText.setText("");
            return;
        }

        if (searchBar.cancelLayout != null
                && searchBar.cancelLayout.getVisibility() == View.VISIBLE) {
            // Mirrors SearchBarTouchListener, which sets state 2 while the cancel area is hidden;
            // this switches back only while it is visible.
            searchBar.setSearchBarState(1);
        }

        // Both checks are needed: the manager may be absent, and an input not attached to a window
        // has no token to hide the keyboard from.
        if (searchBar.inputMethodManager != null
                && searchBar.inputText.getWindowToken() != null) {
            searchBar.inputMethodManager.hideSoftInputFromWindow(
                    searchBar.inputText.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        if (searchBar.searchListener != null) {
            searchBar.searchListener.onSearchCleared();
        }
    }
}

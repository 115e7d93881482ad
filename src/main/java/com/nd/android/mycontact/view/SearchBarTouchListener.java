/*
 * Touch handler that puts the SearchBarWidget into state 2 on touch whenever its cancel area
 * exists but is not visible. It is the counterpart of SearchBarClickListener, which switches the
 * bar back to state 1.
 */
package com.nd.android.mycontact.view;

import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class SearchBarTouchListener implements View.OnTouchListener {
    final SearchBarWidget searchBar;

    SearchBarTouchListener(SearchBarWidget searchBar) {
        this.searchBar = searchBar;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (searchBar.cancelLayout != null
                && searchBar.cancelLayout.getVisibility() != View.VISIBLE) {
            searchBar.setSearchBarState(2);
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}

/*
 * Reacts to the search bar being shown. It drops the dimming popup 10 pixels below the search bar
 * if it is not already up, and it clears searchActive so typed keywords can trigger searches
 * again. Hiding the bar does nothing.
 */
package com.nd.android.mycontact.view;

import com.nd.sdp.imapp.fix.Hack;

class SearchStateListener implements SearchBarWidget.OnStateListener {
    final OrgTreeView tree;

    SearchStateListener(OrgTreeView view) {
        tree = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSearchShown() {
        if (!tree.scrollHelper.isShowing()) {
            tree.scrollHelper.show(tree.searchBar, 10);
        }
        // This is what re-enables searching after OrgTreeSearchListener.onSearchCleared set the
        // flag true.
        tree.searchActive = false;
    }

    @Override
    public void onSearchHidden() {
    }
}

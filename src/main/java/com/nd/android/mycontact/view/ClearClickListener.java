/*
 * Click handler that empties the search bar of the OrgTreeView it was built with; it ignores which
 * view was clicked.
 */
package com.nd.android.mycontact.view;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class ClearClickListener implements View.OnClickListener {
    final OrgTreeView tree;

    ClearClickListener(OrgTreeView view) {
        tree = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Reads the view's searchBar field at click time, so the bar must exist before the first
        // click.
        tree.searchBar.clearSearch();
    }
}

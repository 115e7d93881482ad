/*
 * Reacts to the search field of SelOrgNodesActivity opening and closing. Opening hides the confirm
 * item. Closing shows it again, refreshes the presenter, clears the query, switches back to the
 * tree and redraws its list. Both methods return true, so the menu item goes on to expand or
 * collapse.
 */
package com.nd.android.mycontact.activity;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import com.nd.sdp.imapp.fix.Hack;

/**
 * While the search field is open the confirm button is hidden; closing it shows the tree again.
 */
class SelOrgNodesSearchExpandListener implements MenuItemCompat.OnActionExpandListener {
    final SelOrgNodesActivity activity;

    SelOrgNodesSearchExpandListener(SelOrgNodesActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // The confirm item is null until the menu has been created, so each use is guarded.
        if (activity.confirmMenuItem != null) {
            activity.confirmMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        if (activity.confirmMenuItem != null) {
            activity.confirmMenuItem.setVisible(true);
        }
        activity.presenter.refresh();
        // The query is cleared so the activity's state matches the tree shown again; the more
        // footer reads this field.
        activity.searchQuery = null;
        activity.setContentVisibility(true, false, false);
        // The tree's adapter may still be null if the tree has not loaded yet.
        if (activity.orgAdapter != null) {
            activity.orgAdapter.notifyDataSetChanged();
        }
        return true;
    }
}

package com.nd.android.mycontact.activity;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;

/**
 * Searches departments by name as the query changes; an empty query shows the tree again.
 */
class SelOrgNodeSearchListener implements SearchView.OnQueryTextListener {
    final SelOrgNodeActivity activity;

    SelOrgNodeSearchListener(SelOrgNodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (TextUtils.isEmpty(newText)) {
            activity.presenter.refresh();
            activity.searchQuery = null;
            activity.setContentVisibility(true, false, false);
        } else {
            activity.presenter.refresh();
            activity.pageCount = 0;
            activity.searchQuery = newText;
            activity.presenter.loadOrgs(newText, 0, 20, false);
        }
        return true;
    }
}

/*
 * Connects SearchView text changes to SelVOrgActivity. Clearing the text drops the search and
 * restores the list visibility flags. Any other text restarts the search from the first page.
 */
package com.nd.android.mycontact.activity;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 搜索框监听
 *
 */
class OrgQueryTextListener implements SearchView.OnQueryTextListener {
    final SelVOrgActivity activity;

    OrgQueryTextListener(SelVOrgActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onQueryTextChange(String newSearch) {
        if (TextUtils.isEmpty(newSearch)) {
            this.activity.presenter.clearSearch();
            this.activity.setListVisibility(true, false, false);
        } else {
            // The paging index and keyword are stored on the activity before the request. They are
            // reset on every keystroke, so each new text starts over at index 0 with 20 passed as
            // the count.
            this.activity.pageIndex = 0;
            this.activity.keyword = newSearch;
            this.activity.presenter.search(newSearch, 0, 20, false);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false tells SearchView the submit was not handled here, so its default submit
        // action runs.
        return false;
    }
}

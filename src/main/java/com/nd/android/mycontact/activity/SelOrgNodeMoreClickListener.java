package com.nd.android.mycontact.activity;

import android.view.View;

/**
 * The "more" footer of the department search: fetches the next page of the current query.
 */
class SelOrgNodeMoreClickListener implements View.OnClickListener {
    final SelOrgNodeActivity activity;

    SelOrgNodeMoreClickListener(SelOrgNodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.loadOrgs(activity.searchQuery, activity.pageCount, 20, true);
    }
}

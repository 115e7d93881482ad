package com.nd.android.mycontact.activity;

import android.view.View;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The "more" footer of the department search: fetches the next page of the current query.
 */
class SelOrgNodeMoreClickListener implements View.OnClickListener {
    final SelOrgNodeActivity activity;

    SelOrgNodeMoreClickListener(SelOrgNodeActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        activity.presenter.loadOrgs(activity.searchQuery, activity.pageCount, 20, true);
    }
}

package com.nd.android.mycontact.activity;

import android.view.View;
import com.nd.sdp.imapp.fix.Hack;

/**
 * When the search field loses focus with nothing typed, it closes and the tree shows again.
 */
class SelOrgNodeFocusListener implements View.OnFocusChangeListener {
    final SelOrgNodeActivity activity;

    SelOrgNodeFocusListener(SelOrgNodeActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && (activity.searchQuery == null || activity.searchQuery.length() == 0)
                && activity.searchMenuItem != null) {
            activity.searchMenuItem.collapseActionView();
            activity.setContentVisibility(true, false, false);
        }
    }
}

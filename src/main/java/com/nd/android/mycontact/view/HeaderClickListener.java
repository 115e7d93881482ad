/*
 * Click handler that makes the OrgTreeView it was built with start loading again by calling
 * startLoading; the clicked view is ignored.
 */
package com.nd.android.mycontact.view;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class HeaderClickListener implements View.OnClickListener {
    final OrgTreeView tree;

    HeaderClickListener(OrgTreeView view) {
        tree = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        tree.startLoading();
    }
}

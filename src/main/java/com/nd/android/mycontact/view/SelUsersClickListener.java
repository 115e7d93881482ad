/*
 * Click handler that calls loadData on the SelUsersOrgTreeView it was built with, whatever view
 * was clicked.
 */
package com.nd.android.mycontact.view;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class SelUsersClickListener implements View.OnClickListener {
    final SelUsersOrgTreeView tree;

    SelUsersClickListener(SelUsersOrgTreeView view) {
        tree = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        tree.loadData();
    }
}

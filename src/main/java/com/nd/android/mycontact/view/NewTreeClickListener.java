/*
 * Click handler that calls loadData on the OrgTreeView_New it was built with, whatever view was
 * clicked.
 */
package com.nd.android.mycontact.view;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class NewTreeClickListener implements View.OnClickListener {
    final OrgTreeView_New tree;

    NewTreeClickListener(OrgTreeView_New view) {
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

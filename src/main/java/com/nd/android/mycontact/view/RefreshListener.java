/*
 * Pull-to-refresh handler for OrgTreeView_New that refreshes the tree only when OrgSyncManager
 * reports no sync in progress; during a sync the gesture triggers nothing here.
 */
package com.nd.android.mycontact.view;

import android.support.v4.widget.SwipeRefreshLayout;

import com.nd.android.mycontact.sync.OrgSyncManager;
import com.nd.sdp.imapp.fix.Hack;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final OrgTreeView_New tree;

    RefreshListener(OrgTreeView_New view) {
        tree = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRefresh() {
        if (!OrgSyncManager.getInstance().isSyncing()) {
            tree.refresh();
        }
    }
}

/*
 * Binds OrgTreeListener to a SelOrgNodesActivity. The presenter, tree and adapter are read from
 * the activity on every call rather than stored, so later assignments are seen. search writes the
 * query to the activity, and SelOrgNodesMoreClickListener pages from that query and pageCount.
 */
package com.nd.android.mycontact.activity;

import android.widget.BaseAdapter;

import com.nd.android.mycontact.contract.OrgView;
import com.nd.android.mycontact.tree.OrgTree;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The department search of the multi-select tree (OrgTreeListener, on the screen's own presenter, tree and list).
 */
class SelOrgNodesSearchListener extends OrgTreeListener {
    final SelOrgNodesActivity activity;

    SelOrgNodesSearchListener(SelOrgNodesActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    OrgView presenter() {
        return activity.presenter;
    }

    @Override
    OrgTree tree() {
        return activity.orgTree;
    }

    @Override
    BaseAdapter adapter() {
        return activity.orgAdapter;
    }

    @Override
    void search(String query) {
        activity.searchQuery = query;
        // Clearing the search brings the tree back into view.
        if (query == null) {
            activity.setContentVisibility(true, false, false);
        } else {
            // Paging for a new query starts again from 0, because the more footer asks for page
            // pageCount.
            activity.pageCount = 0;
        }
    }
}

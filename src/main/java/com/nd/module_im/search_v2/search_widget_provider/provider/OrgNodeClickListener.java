/*
 * Click listener that opens the organization node screen for one search result.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.view.View;

import com.nd.android.mycontact.ContactNavigator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;

class OrgNodeClickListener implements View.OnClickListener {
    final OrgSearchProvider provider;
    final OrgNode node;

    OrgNodeClickListener(OrgSearchProvider provider, OrgNode node) {
        super();
        this.provider = provider;
        this.node = node;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        // Uses the clicked view's context and the id of the OrgNode captured when the holder was
        // bound.
        ContactNavigator.getInstance().openOrgNode(view.getContext(), node.getNodeId());
    }
}

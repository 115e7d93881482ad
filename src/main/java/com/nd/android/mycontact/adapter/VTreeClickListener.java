/*
 * Handles taps on a VirtualTreeAdapter row button. It reads the GroupItem tagged on the button and
 * passes its id, name and Organization, which may be null, to the adapter's OrgSelectCallback.
 * Taps are ignored when no callback is set or the tag is not a GroupItem.
 */
package com.nd.android.mycontact.adapter;

import android.view.View;

import com.nd.android.mycontact.node.GroupItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;

class VTreeClickListener implements View.OnClickListener {
    final VirtualTreeAdapter adapter;

    VTreeClickListener(final VirtualTreeAdapter adapter) {
        this.adapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(final View view) {
        if (view.getTag() != null && view.getTag() instanceof GroupItem) {
            final GroupItem dp = (GroupItem) view.getTag();
            if (adapter.listener != null) {
                Organization on = null;
                if (dp.getOrganization() != null) {
                    on = dp.getOrganization();
                }
                adapter.listener.onOrgSelected(dp.getId(), dp.getName(), on);
            }
        }
    }
}

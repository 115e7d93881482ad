/*
 * Handles taps on SelVOrgActivity's organization list. Each tap toggles the tree row at that
 * position, redraws the adapter, and then asks the presenter to expand the row when the adapter
 * reports a group with children.
 */
package com.nd.android.mycontact.activity;

import android.view.View;
import android.widget.AdapterView;

import com.nd.android.mycontact.node.GroupItem;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 单击事件监听
 */
class OrgItemClickListener implements AdapterView.OnItemClickListener {
    final SelVOrgActivity activity;

    OrgItemClickListener(SelVOrgActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored until the activity's orgTree exists. Only groups that have children
        // reach the presenter; any other item is just toggled and redrawn.
        if (this.activity.orgTree != null) {
            this.activity.orgTree.toggle(position);
            this.activity.adapter.notifyDataSetChanged();
            GroupItem item = this.activity.adapter.getGroupItem(position);
            if (item.isGroup() && item.hasChildren()) {
                this.activity.presenter.expandGroup(position, item);
            }
        }
    }
}

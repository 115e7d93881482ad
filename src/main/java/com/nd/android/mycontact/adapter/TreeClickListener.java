/*
 * Handles taps on a SelectableTreeAdapter row checkbox. It passes the tagged DepartItem's id, name
 * and OrgNode, which may be null, together with the box's checked state to the adapter's listener.
 */
package com.nd.android.mycontact.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import com.nd.android.mycontact.node.DepartItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;

class TreeClickListener implements View.OnClickListener {
    final SelectableTreeAdapter adapter;

    TreeClickListener(final SelectableTreeAdapter adapter) {
        this.adapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(final View view) {
        // Views tagged with anything else, and taps when no listener is set, do nothing.
        if (view.getTag() != null && view.getTag() instanceof DepartItem) {
            final DepartItem dp = (DepartItem) view.getTag();
            if (adapter.listener != null) {
                OrgNode on = null;
                if (dp.getOrgNode() != null) {
                    on = dp.getOrgNode();
                }
                // The view is cast to AppCompatCheckBox, so this listener must only be set on such
                // boxes. A checkbox toggles itself before onClick runs, so the value passed on is
                // the new state.
                adapter.listener.onNodeSelected(dp.getId(), dp.getName(), on, ((AppCompatCheckBox) view).isChecked());
            }
        }
    }
}

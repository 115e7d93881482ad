/*
 * Turns a tap on a NodeSearchAdapter row into a selection callback. The row's tag holds its view
 * holder, and the holder's label tag holds the OrgNode bound in getView. The listener reports the
 * opposite of the checkbox's current state without toggling the box itself, so the receiver must
 * refresh the list.
 */
package com.nd.android.mycontact.adapter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;

class NodeClickListener implements View.OnClickListener {
    final NodeSearchAdapter adapter;

    NodeClickListener(final NodeSearchAdapter adapter) {
        this.adapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(final View view) {
        // Views without a holder tag, labels without an OrgNode tag, and taps when no listener is
        // set are all ignored.
        if (view.getTag() != null && view.getTag() instanceof NodeSearchAdapter.NodeViewHolder) {
            final NodeSearchAdapter.NodeViewHolder nvh = (NodeSearchAdapter.NodeViewHolder) view.getTag();
            if (nvh.label.getTag() != null && nvh.label.getTag() instanceof OrgNode) {
                final OrgNode dp = (OrgNode) nvh.label.getTag();
                if (adapter.listener != null) {
                    adapter.listener.onSelectionChanged(dp.getNodeId(), dp.getNodeName(), dp, !nvh.checkBox.isChecked());
                }
            }
        }
    }
}

/*
 * Binds rows of the user picker tree when the virtual organization's organizations are merged into
 * it. It overrides TreeNodeAdapter's bindExtra hook, which hides the user parts of the row holder
 * and shows the node name. Only GroupItem rows show a member count. The check box follows the
 * listener's getNodeState, so the listener passed in must not be null for a checkable node.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.view.View;

import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.android.mycontact.model.CheckState;
import com.nd.android.mycontact.node.GroupItem;
import com.nd.android.mycontact.node.TreeNode;
import com.nd.android.mycontact.tree.OrgTree;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The user picker's tree when the virtual organization's organizations are merged into it: an
 * organization row shows its name and user count, and a check box per the host's node state.
 */
public class VOrgMergeTreeAdapter extends TreeNodeAdapter {

    public VOrgMergeTreeAdapter(OrgTree tree) {
        super(tree);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindExtra(Context context, TreeNodeViewHolder holder, TreeNode node, IOnSelectUserListener listener) {
        holder.userIcon.setVisibility(View.GONE);
        holder.userLayout.setVisibility(View.GONE);
        holder.label.setVisibility(View.VISIBLE);
        holder.label.setText(node.getName());
        if (node instanceof GroupItem) {
            holder.userCount.setVisibility(View.VISIBLE);
            holder.userCount.setText(String.valueOf(((GroupItem) node).getMemberCount()));
        } else {
            holder.userCount.setVisibility(View.GONE);
        }
        // Clears the click handler left by a previous binding of this recycled holder, so the
        // early returns below leave the box with no handler.
        holder.checkBox.setOnClickListener(null);
        if (node.isUncheckable()) {
            holder.checkBox.setVisibility(View.GONE);
            return;
        }
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.checkBox.setEnabled(true);
        // Each known state sets the box. A disabled state only turns the box off and sets no
        // state. Any other value hides the box and returns without a click handler.
        switch (listener.getNodeState(node)) {
            case check:
                holder.checkBox.setState(CheckState.check);
                break;
            case soncheck:
                holder.checkBox.setState(CheckState.soncheck);
                break;
            case uncheck:
                holder.checkBox.setState(CheckState.uncheck);
                break;
            case disable:
                holder.checkBox.setEnabled(false);
                break;
            default:
                holder.checkBox.setVisibility(View.GONE);
                return;
        }
        // Reached only for visible boxes, so only they report clicks.
        holder.checkBox.setOnClickListener(new NodeCheckClickListener(this, listener, node, holder));
    }
}

package com.nd.android.mycontact.activity;

import android.view.View;
import android.widget.AdapterView;

import com.nd.android.mycontact.node.DepartItem;
import com.nd.android.mycontact.node.TreeNode;

/**
 * A tap on a department of the single-select tree opens or closes it; its children are loaded the
 * first time.
 */
class SelOrgNodeItemClickListener implements AdapterView.OnItemClickListener {
    final SelOrgNodeActivity activity;

    SelOrgNodeItemClickListener(SelOrgNodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.orgTree == null) {
            return;
        }
        TreeNode node = activity.orgTree.getNode(position);
        if (!(node instanceof DepartItem)) {
            return;
        }
        DepartItem item = (DepartItem) node;
        if (item.isLeaf() && item.isExpandable()) {
            activity.presenter.showOrgItem(position, item);
        } else {
            activity.orgTree.toggle(position);
            activity.orgAdapter.notifyDataSetChanged();
        }
    }
}

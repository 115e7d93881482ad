/*
 * Handles taps on rows of the OrgTreeView tree once it has loaded. Each tap toggles the row in the
 * shared OrgTree and refreshes treeAdapter, then acts on the node kind. A multi-select user row
 * flips that user's selection, and a single-select user row opens the user or shows a toast when
 * its user is missing. An expandable non-user row goes to expandNode, and a header row is scrolled
 * to with treeView. No analytics are reported here.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.nd.android.mycontact.tree.OrgTree;
import com.nd.android.mycontact.node.TreeNode;
import com.nd.android.mycontact.node.UserNode;
import com.nd.android.mycontact.util.OrgUserUtils;
import com.nd.android.mycontact.util.UserSelector;
import com.nd.android.mycontact.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

class TreeItemClickListener implements AdapterView.OnItemClickListener {
    final OrgTreeView tree;
    final OrgTree selector;

    TreeItemClickListener(OrgTreeView view, OrgTree selector) {
        tree = view;
        this.selector = selector;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // 取消加载时的列表点击回调
        if (tree.loaded) {
            // Toggle and refresh run before the node is dispatched, for every row kind including
            // headers.
            selector.toggle(position);
            tree.treeAdapter.notifyDataSetChanged();

            // 处理点击项目
            TreeNode node = tree.treeAdapter.getNode(position);
            // In multi-select mode this branch catches every user row, so the single-user branch
            // below handles only single-select taps.
            if (tree.multiSelect && node instanceof UserNode) {
                // 多选
                User user = ((UserNode) node).getUser();
                // The new state is the opposite of the current one, so tapping a selected user
                // deselects them.
                boolean selected = !UserSelector.getInstance().isSelected(
                        user.getUid());
                UserSelector.getInstance().updateSelection(
                        user.getUid(), selected, true);
                
            } else if (node.isExpandable()
                    && !(node instanceof UserNode)) {

                // 展开点击项目及加载子项
                tree.expandNode(node, position);
            } else if (node instanceof UserNode) {
                User user = ((UserNode) node).getUser();
                // 单独节点的点击
                if (user != null) {
                    // A null user means the node's details are unavailable, so the else branch
                    // shows a toast with the node's name instead of opening anything.
                    UserSelector.getInstance().onUserClicked(tree.getContext(),
                            user.getUid());
                } else {
                    // 节点信息不可用
                    Context context = tree.getContext();
                    OrgUserUtils.showToast(context, context.getString(
                            R.string.tree_unavailable_node, node.getName()));
                }
            } else if (node.isHeader()) {
                // 点击标题区
                tree.treeView.setSelection(position);
            }
        }

    }
}

/*
 * Handles taps on rows of the OrgTreeView_New tree list, but only after the tree has loaded. Each
 * tap first toggles the row in the shared OrgTree and refreshes the adapter, then acts on the node
 * kind. In multi-select mode a user row flips that user's selection in UserSelector; otherwise a
 * user row opens the user. An expandable non-user row logs an analytics event and loads its
 * children, and a header row scrolls the list to itself. Both of the latter branches read state
 * that lives on the view (loaded, multiSelect, orgAdapter, treeList).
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
import com.nd.android.mycontact.util.analytics.AnalyticsReporter;
import com.nd.android.mycontact.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

class NewTreeItemClickListener implements AdapterView.OnItemClickListener {
    final OrgTreeView_New tree;
    final OrgTree selector;

    NewTreeItemClickListener(OrgTreeView_New view, OrgTree selector) {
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
            // Toggle and refresh run for every row kind before the branch below picks the action,
            // so even header taps change the OrgTree state at this position.
            selector.toggle(position);
            tree.orgAdapter.notifyDataSetChanged();

            // 处理点击项目
            TreeNode node = tree.orgAdapter.getNode(position);
            // Branch order matters: in multi-select mode a user row always ends here and never
            // reaches the single-user branch that opens the user.
            if (tree.multiSelect && node instanceof UserNode) {
                // 多选
                User user = ((UserNode) node).getUser();
                // The new state is the negation of the current one, so a second tap on the same
                // user undoes the first.
                boolean selected = !UserSelector.getInstance().isSelected(
                        user.getUid());
                UserSelector.getInstance().updateSelection(
                        user.getUid(), selected, true);

            } else if (node.isExpandable()
                    && !(node instanceof UserNode)) {

                // 展开点击项目及加载子项
                AnalyticsReporter.trackEvent(tree.getContext(),"IM_org_search", String.format("%d级组织", node.getLevel()+1));
                // The analytics label above is one-based: a node at getLevel() 0 is reported as a
                // level-1 organisation, one at level 2 as level 3.
                tree.loadChildren(node, position);
            } else if (node instanceof UserNode) {
                // Single-select user taps are logged under the same event name as organisation
                // taps, with a person label.
                AnalyticsReporter.trackEvent(tree.getContext(),"IM_org_search", "个人");
                User user = ((UserNode) node).getUser();
                // 单独节点的点击
                if (user != null) {
                    // A user node whose user is null cannot be opened; the else branch shows a
                    // toast naming the node instead.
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
                tree.treeList.setSelection(position);
            }
        }

    }
}

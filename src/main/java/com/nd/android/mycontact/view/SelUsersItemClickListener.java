/*
 * Handles taps on the SelUsersOrgTreeView tree list once it has loaded. Each tap toggles the row
 * in OrgTree and refreshes the adapter. A user row's user is then handed to the hosting Activity
 * if it implements IOnSelectUserListener. An expandable row loads its children, and a header row
 * is scrolled to. This listener has no multi-select or analytics path.
 */
package com.nd.android.mycontact.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.nd.android.mycontact.tree.OrgTree;
import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.android.mycontact.node.TreeNode;
import com.nd.android.mycontact.node.UserNode;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

class SelUsersItemClickListener implements AdapterView.OnItemClickListener {
    final SelUsersOrgTreeView tree;
    final OrgTree selector;

    SelUsersItemClickListener(SelUsersOrgTreeView view, OrgTree selector) {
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
            selector.toggle(position);
            tree.treeAdapter.notifyDataSetChanged();

            // 处理点击项目
            TreeNode node = tree.treeAdapter.getNode(position);
            // The user check comes first, so a user row is always handed to the activity and never
            // reaches the expand branch.
            if (node instanceof UserNode) {

                // The view's context may be a theme wrapper, so StyleUtils unwraps it to reach the
                // Activity; if that Activity does not implement IOnSelectUserListener, the tap
                // does nothing beyond the toggle.
                Activity context = StyleUtils.contextThemeWrapperToActivity(tree.getContext());
                if (context instanceof IOnSelectUserListener) {
                    ((IOnSelectUserListener)context).onUserSelected(((UserNode) node).getUser());
                }

            } else if (node.isExpandable()) {

                // 展开点击项目及加载子项
                tree.loadChildren(node, position);

            } else if (node.isHeader()) {
                // 点击标题区
                tree.treeList.setSelection(position);
            }
        }

    }
}

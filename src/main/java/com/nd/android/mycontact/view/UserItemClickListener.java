/*
 * Handles taps on OrgTreeView search results. The row's OrgTreeItem supplies the user id. In
 * multi-select mode the tap flips that user's selection in UserSelector; otherwise it opens the
 * user through onUserClicked. Unlike TreeItemClickListener, there is no loaded check.
 */
package com.nd.android.mycontact.view;

import android.view.View;
import android.widget.AdapterView;

import com.nd.android.mycontact.model.OrgTreeItem;
import com.nd.android.mycontact.util.UserSelector;
import com.nd.sdp.imapp.fix.Hack;

class UserItemClickListener implements AdapterView.OnItemClickListener {
    final OrgTreeView tree;

    UserItemClickListener(OrgTreeView view) {
        tree = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // 处理点击项目
        OrgTreeItem item = tree.searchAdapter.getTreeItem(position);
        // multiSelect is read from the view on each tap, so switching modes takes effect on the
        // next tap; the toggle negates isSelected, so two taps cancel out.
        if (tree.multiSelect) {
            // 多选
            boolean selected = !UserSelector.getInstance().isSelected(
                    item.user.getUid());
            UserSelector.getInstance().updateSelection(
                    item.user.getUid(), selected, true);
        } else {
            UserSelector.getInstance().onUserClicked(tree.getContext(), item.user.getUid());
        }
    }

}

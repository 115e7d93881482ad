/*
 * Handles taps on search results in OrgTreeView_New. The row's OrgTreeItem supplies the user id.
 * In multi-select mode the tap flips that user's selection in UserSelector; otherwise it opens the
 * user through onUserClicked. Unlike the tree listener, there is no loaded check.
 */
package com.nd.android.mycontact.view;

import android.view.View;
import android.widget.AdapterView;

import com.nd.android.mycontact.model.OrgTreeItem;
import com.nd.android.mycontact.util.UserSelector;
import com.nd.sdp.imapp.fix.Hack;

class NewUserItemClickListener implements AdapterView.OnItemClickListener {
    final OrgTreeView_New tree;

    NewUserItemClickListener(OrgTreeView_New view) {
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
        // The selection is toggled by negating isSelected, so tapping the same result twice
        // returns it to its first state.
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

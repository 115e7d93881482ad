/*
 * Handles taps on search results of SelUsersOrgTreeView by passing the row's user to the hosting
 * Activity through IOnSelectUserListener; there is no loaded check and no multi-select path.
 */
package com.nd.android.mycontact.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.nd.android.mycontact.model.OrgTreeItem;
import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

class SelUsersUserItemClickListener implements AdapterView.OnItemClickListener {
    final SelUsersOrgTreeView tree;

    SelUsersUserItemClickListener(SelUsersOrgTreeView view) {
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

        // Unwraps a possibly themed context to its Activity; a host that does not implement the
        // interface ignores the tap.
        Activity context = StyleUtils.contextThemeWrapperToActivity(tree.getContext());
        if (context instanceof IOnSelectUserListener) {
            ((IOnSelectUserListener)context).onUserSelected(item.user);
        }
    }

}

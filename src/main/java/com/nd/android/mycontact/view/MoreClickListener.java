package com.nd.android.mycontact.view;

import android.view.View;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The "more" footer of the picker's search list: fetches the next page of the current keyword.
 */
class MoreClickListener implements View.OnClickListener {
    final SelUsersOrgTreeView tree;

    MoreClickListener(SelUsersOrgTreeView view) {
        tree = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        tree.startSearch(tree.keyword, tree.pageSize, tree.pageIndex, true);
    }
}

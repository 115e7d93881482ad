/*
 * Click handler that repeats the OrgTreeView search with the view's stored keyword, page size and
 * page index, passing true as the last doSearch argument.
 */
package com.nd.android.mycontact.view;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class TreeClickListener implements View.OnClickListener {
    final OrgTreeView tree;

    TreeClickListener(OrgTreeView view) {
        tree = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        tree.doSearch(tree.keyword, tree.pageSize, tree.pageIndex,
                true);
    }
}

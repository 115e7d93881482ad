/*
 * Click handler that reruns the OrgTreeView_New search with the view's current keyword, page size
 * and page index, passing true as the last startSearch argument.
 */
package com.nd.android.mycontact.view;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class SearchRetryClickListener implements View.OnClickListener {
    final OrgTreeView_New tree;

    SearchRetryClickListener(OrgTreeView_New view) {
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

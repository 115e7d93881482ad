/*
 * Opens a user's home page when their avatar is tapped. It builds the page address from the
 * TreeNode id captured at bind time and routes it through AppFactory.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.view.View;

import com.nd.android.mycontact.node.TreeNode;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

class UserClickListener implements View.OnClickListener {
    final UserTreeAdapter adapter;
    final Context context;
    final TreeNode item;

    UserClickListener(final UserTreeAdapter adapter, final Context context, final TreeNode item) {
        this.adapter = adapter;
        this.context = context;
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(final View view) {
        // Uses the stored item, not the tapped view, so each avatar needs its own listener
        // instance.
        AppFactory.instance().goPage(context, "cmp://com.nd.social.me/me_HomePage?uid=" + item.getId());
    }
}

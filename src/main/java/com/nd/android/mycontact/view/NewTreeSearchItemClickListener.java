package com.nd.android.mycontact.view;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Taps on the search results of the new tree view: handled as NewUserItemClickListener does.
 */
class NewTreeSearchItemClickListener extends NewUserItemClickListener {

    NewTreeSearchItemClickListener(OrgTreeView_New view) {
        super(view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

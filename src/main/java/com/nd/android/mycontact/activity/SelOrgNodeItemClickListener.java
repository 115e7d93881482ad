package com.nd.android.mycontact.activity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A tap on a department of the single-select tree opens or closes it; its children are loaded the
 * first time (OrgTreeListener, on the same screen's parts as its search).
 */
class SelOrgNodeItemClickListener extends SelOrgNodeSearchListener {

    SelOrgNodeItemClickListener(SelOrgNodeActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

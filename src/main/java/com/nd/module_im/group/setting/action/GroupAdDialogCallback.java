/*
 * Handles the buttons of the enter-group-ad dialog from GroupAdAction. The positive button opens a
 * page through AppFactory using the owner's context; either button closes the dialog itself.
 */
package com.nd.module_im.group.setting.action;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

class GroupAdDialogCallback extends MaterialDialog.ButtonCallback {
    final GroupAdAction owner;

    GroupAdDialogCallback(GroupAdAction owner) {
        this.owner = owner;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // Navigation is requested before the dialog closes, and it uses owner.context rather than
        // the dialog.
        AppFactory.instance().goPage(owner.context, "cmp://com.nd.social.appbox/appboxList");
        dialog.dismiss();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
    }
}

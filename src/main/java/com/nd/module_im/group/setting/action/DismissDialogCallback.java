/*
 * Handles the buttons of the dismiss-group confirmation dialog. Both buttons log their own
 * analytics event; only the positive button calls DismissGroupAction.dismiss, which starts the
 * server request.
 */
package com.nd.module_im.group.setting.action;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

class DismissDialogCallback extends MaterialDialog.ButtonCallback {
    final DismissGroupAction owner;

    DismissDialogCallback(DismissGroupAction owner) {
        this.owner = owner;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        EventAspect.triggerEvent("IM_group_set_2", "解散群—确定");
        // The group is dissolved only after this confirmation.
        owner.dismiss();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        EventAspect.triggerEvent("IM_group_set_2", "解散群—取消");
    }
}

/*
 * Handles the buttons of the follow confirmation dialog on the account info screen. The positive
 * button records an event and opens a chat with the account held in the activity's accountDetail.
 * The negative button only records an event.
 */
package com.nd.module_im.psp.ui.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

class FollowDialogCallback extends MaterialDialog.ButtonCallback {

    final PspInfoActivity activity;

    FollowDialogCallback(PspInfoActivity activity) {
        this.activity = activity;
        // Never runs; keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        EventAspect.triggerEvent("IM_public_data", "确定");
        // accountDetail is read without a null check, so the detail must be loaded before this
        // dialog is shown. Prefixing the empty string turns the URI into a String, and a null URI
        // becomes the text "null".
        activity.openChat(activity, "" + activity.accountDetail.getUri(), activity.accountDetail.getConv_id());
        super.onPositive(dialog);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        EventAspect.triggerEvent("IM_public_data", "取消");
    }
}

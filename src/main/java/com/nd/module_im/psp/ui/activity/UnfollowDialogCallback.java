/*
 * Handles the buttons of the unfollow confirmation dialog. The positive button records an event
 * and asks the presenter to unfollow the current account. The negative button only records an
 * event.
 */
package com.nd.module_im.psp.ui.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

class UnfollowDialogCallback extends MaterialDialog.ButtonCallback {

    final PspInfoActivity activity;

    UnfollowDialogCallback(PspInfoActivity activity) {
        this.activity = activity;
        // Never runs; keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // When accountDetail is null, neither the event nor the unfollow request is sent. The base
        // onPositive still runs afterwards.
        if (activity.accountDetail != null) {
            EventAspect.triggerEvent("IM_public_data", "取消关注—确定");
            // Unfollows using the psp id, conversation id and type from the current detail.
            activity.presenter.unfollow(activity.accountDetail.getPsp_id(), activity.accountDetail.getConv_id(), activity.accountDetail.getType());
        }
        super.onPositive(dialog);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        EventAspect.triggerEvent("IM_public_data", "取消关注—取消");
    }
}

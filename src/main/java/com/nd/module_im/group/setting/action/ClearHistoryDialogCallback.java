/*
 * Handles the buttons of the clear-history confirmation dialog. Each button logs its own analytics
 * event, and only the positive button goes on to call ClearHistoryAction.clearHistory.
 */
package com.nd.module_im.group.setting.action;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

class ClearHistoryDialogCallback extends MaterialDialog.ButtonCallback {
    final ClearHistoryAction owner;

    ClearHistoryDialogCallback(ClearHistoryAction owner) {
        this.owner = owner;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        EventAspect.triggerEvent("IM_group_set_2", "清空聊天记录—确定");
        // Deletion starts only here, after the event for the confirm button is logged.
        owner.clearHistory();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        EventAspect.triggerEvent("IM_group_set_2", "清空聊天记录—取消");
    }
}

/*
 * Button callback for the quit confirmation dialog built in QuitGroupItem. Confirming records an
 * event and starts the quit; cancelling only records an event.
 */
package com.nd.module_im.group.setting.action;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

class QuitGroupDialogCallback extends MaterialDialog.ButtonCallback {

    final QuitGroupItem owner;

    QuitGroupDialogCallback(QuitGroupItem owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // The base handler runs first, then the event is recorded, and only then is the quit
        // request started.
        super.onPositive(dialog);
        EventAspect.triggerEvent("IM_group_set_2", "退出群—确定");
        owner.quitGroup();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        EventAspect.triggerEvent("IM_group_set_2", "退出群—取消");
    }
}

/*
 * Button callbacks for ClearHistoryDialog. The positive button starts deleting the conversation's
 * messages in the background; the negative button records an event and closes the dialog.
 */
package com.nd.module_im.im.dialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

class ClearHistoryCallback extends MaterialDialog.ButtonCallback
{

    final ClearHistoryDialog dialog;

    ClearHistoryCallback(ClearHistoryDialog dialog)
    {
        super();
        this.dialog = dialog;
        // Always false; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void onPositive(MaterialDialog materialDialog)
    {
        super.onPositive(materialDialog);
        // startClearHistory ignores the call while a previous clear is still running, so repeated
        // presses do not queue extra deletions.
        dialog.startClearHistory();
        materialDialog.dismiss();
    }


    @Override
    public void onNegative(MaterialDialog materialDialog)
    {
        super.onNegative(materialDialog);
        EventAspect.triggerEvent("IM_fren_add", "取消");
        materialDialog.dismiss();
    }
}

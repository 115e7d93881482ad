/*
 * Cancel-button handler for the add-to-blacklist dialog. It records a cancel event through
 * EventAspect and closes the dialog without calling the IM service.
 */
package com.nd.module_im.im.dialog;

import android.content.DialogInterface;

import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

class AddBlacklistCancelListener implements DialogInterface.OnClickListener
{
    /**
     * Ties the listener to one dialog; onClick does not read it.
     */
    final AddBlacklistDialog dialog;

    AddBlacklistCancelListener(AddBlacklistDialog dialog)
    {
        this.dialog = dialog;
        // Always false; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        EventAspect.triggerEvent("IM_talk_set_blacklist", "添加到黑名单—取消");
        dialogInterface.dismiss();
    }
}

/*
 * Confirm-button handler for the add-to-blacklist dialog. It records a confirm event and refuses
 * to blacklist the signed-in user; otherwise it starts the background request on the owning
 * dialog.
 */
package com.nd.module_im.im.dialog;

import android.content.DialogInterface;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

class AddBlacklistConfirmListener implements DialogInterface.OnClickListener
{
    final AddBlacklistDialog dialog;

    AddBlacklistConfirmListener(AddBlacklistDialog dialog)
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
        EventAspect.triggerEvent("IM_talk_set_blacklist", "添加到黑名单—确定");
        String currentUri = IMGlobalVariable.getCurrentUri();
        // Compares the target with the uri from IMGlobalVariable so a user cannot blacklist
        // themselves. A null target uri skips this check and falls through to the request.
        if (dialog.uri != null && dialog.uri.equals(currentUri)) {
            ToastUtils.display(dialog.context, R.string.im_chat_blacklist_canot_add_self);
        } else {
            dialog.addToBlacklist();
            dialogInterface.dismiss();
        }
    }
}

package com.nd.module_im.im.dialog;

import android.content.DialogInterface;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Confirm of the remove-from-blacklist dialog: starts the removal, then closes the dialog (the
 * progress dialog stays up until the removal ends).
 */
class DelBlacklistConfirmListener implements DialogInterface.OnClickListener
{
    final DelBlacklistDialog dialog;

    DelBlacklistConfirmListener(DelBlacklistDialog dialog)
    {
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialog.startDelBlacklist();
        dialogInterface.dismiss();
    }
}

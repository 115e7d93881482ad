package com.nd.module_im.im.dialog;

import android.content.DialogInterface;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Cancel of the remove-from-blacklist dialog: only closes the dialog.
 */
class DelBlacklistCancelListener implements DialogInterface.OnClickListener
{
    final DelBlacklistDialog dialog;

    DelBlacklistCancelListener(DelBlacklistDialog dialog)
    {
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
    }
}

package com.nd.module_im.im.dialog;

import android.content.DialogInterface;

/**
 * Cancel of the remove-from-blacklist dialog: only closes the dialog.
 */
class DelBlacklistCancelListener implements DialogInterface.OnClickListener
{
    final DelBlacklistDialog dialog;

    DelBlacklistCancelListener(DelBlacklistDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
    }
}

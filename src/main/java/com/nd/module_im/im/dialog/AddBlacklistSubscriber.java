/*
 * Receives the add-to-blacklist result on the main thread and turns it into UI feedback. It closes
 * the progress dialog, shows a success or failure toast, notifies the dialog's handler on success,
 * and clears the dialog's subscription so the action can be retried.
 */
package com.nd.module_im.im.dialog;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class AddBlacklistSubscriber extends Subscriber
{
    final AddBlacklistDialog dialog;

    AddBlacklistSubscriber(AddBlacklistDialog dialog)
    {
        super();
        this.dialog = dialog;
        // Always false; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object obj)
    {
        handleAddResult((Boolean) obj);
    }


    @Override
    public void onCompleted()
    {
        // onNext has already dismissed the progress dialog; this only releases the in-flight guard
        // in addToBlacklist.
        dialog.subscription = null;
    }


    @Override
    public void onError(Throwable e)
    {
        if (dialog.progressDialog != null) {
            dialog.progressDialog.dismiss();
        }
        dialog.subscription = null;
        String displayMessage = ExceptionUtils.getDisplayMessage(dialog.context, e);
        ToastUtils.display(dialog.context, displayMessage);
    }


    public void handleAddResult(Boolean success)
    {
        if (dialog.progressDialog != null) {
            dialog.progressDialog.dismiss();
        }
        if (success.booleanValue()) {
            if (dialog.handler != null) {
                // Message what 1 is sent before the toast, and only when a handler was given and
                // the call returned true.
                dialog.handler.sendEmptyMessage(1);
            }
            ToastUtils.display(dialog.context, R.string.im_chat_add_blacklist_sucs);
        } else {
            ToastUtils.display(dialog.context, R.string.im_chat_add_blacklist_faild);
        }
    }


}

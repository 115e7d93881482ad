/*
 * Handles the remove-from-blacklist outcome on the main thread. It hides the progress dialog,
 * shows a success or failure toast, tells the owner's handler about a success, and clears the
 * subscription so startDelBlacklist can run again.
 */
package com.nd.module_im.im.dialog;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class DelBlacklistSubscriber extends Subscriber
{
    final DelBlacklistDialog dialog;

    DelBlacklistSubscriber(DelBlacklistDialog dialog)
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
        handleDelResult((Boolean) obj);
    }


    @Override
    public void onCompleted()
    {
        dialog.subscription = null;
    }


    @Override
    public void onError(Throwable throwable)
    {
        dialog.subscription = null;
        if (dialog.progressDialog != null) {
            dialog.progressDialog.dismiss();
        }
        // Thrown errors get a message that ExceptionUtils derives from the exception, whereas a
        // false result gets the fixed failure string below.
        String msg = ExceptionUtils.getDisplayMessage(dialog.context, throwable);
        ToastUtils.display(dialog.context, msg);
    }


    public void handleDelResult(Boolean isOk)
    {
        if (dialog.progressDialog != null) {
            dialog.progressDialog.dismiss();
        }
        if (isOk.booleanValue()) {
            if (dialog.handler != null) {
                // Uses the same what value, 1, that AddBlacklistSubscriber sends after adding.
                dialog.handler.sendEmptyMessage(1);
            }
            ToastUtils.display(dialog.context, R.string.im_chat_del_blacklist_sucs);
        } else {
            ToastUtils.display(dialog.context, R.string.im_chat_del_blacklist_faild);
        }
    }


}

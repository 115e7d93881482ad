/*
 * Turns the clear-history result into feedback on the main thread. It closes the progress dialog,
 * shows a success or failure toast, and resets the dialog's subscription so another clear can
 * start.
 */
package com.nd.module_im.im.dialog;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class ClearHistorySubscriber extends Subscriber
{

    final ClearHistoryDialog dialog;

    ClearHistorySubscriber(ClearHistoryDialog dialog)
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
        handleClearResult((Boolean) obj);
    }


    @Override
    public void onCompleted()
    {
        dialog.subscription = null;
    }


    @Override
    public void onError(Throwable throwable)
    {
        if (dialog.progressDialog != null) {
            dialog.progressDialog.dismiss();
        }
        dialog.subscription = null;
        // Unlike the blacklist subscribers, this uses a fixed failure string, so a thrown error
        // and a false result look the same to the user.
        ToastUtils.display(dialog.context, R.string.im_chat_clear_chat_recorder_faild);
    }


    public void handleClearResult(Boolean success)
    {
        if (dialog.progressDialog != null) {
            dialog.progressDialog.dismiss();
        }
        if (success.booleanValue()) {
            ToastUtils.display(dialog.context, R.string.im_chat_clear_chat_recorder_sucs);
        } else {
            ToastUtils.display(dialog.context, R.string.im_chat_clear_chat_recorder_faild);
        }
    }


}

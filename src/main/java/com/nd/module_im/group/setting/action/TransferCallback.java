/*
 * Receives the ownership transfer result on the main thread. Success shows a toast and, when a
 * listener was given, calls its onOperateSuccess with the action. Completion closes the progress
 * dialog. An error closes the dialog and shows a message that ErrorMessageUtil builds from the
 * throwable and the transfer-failed string.
 */
package com.nd.module_im.group.setting.action;

import android.util.Log;

import com.nd.module_im.R;
import com.nd.module_im.group.util.ErrorMessageUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class TransferCallback extends Subscriber<Boolean> {

    final TransferGroupAction owner;

    TransferCallback(TransferGroupAction owner) {
        this.owner = owner;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Boolean success) {
        handleSuccess(success);
    }

    @Override
    public void onCompleted() {
        owner.dismissProgress();
    }

    @Override
    public void onError(Throwable throwable) {
        owner.dismissProgress();
        String message = ErrorMessageUtil.getErrorMessage(throwable, R.string.im_chat_transfer_group_failed);
        owner.showError(message);
    }

    public void handleSuccess(Boolean success) {
        owner.showToast(R.string.im_chat_transfer_group_successfully);
        // The listener is optional; without it the toast is still shown.
        if (owner.listener != null) {
            // This timestamp, tagged timecost, pairs with the start and trans ok entries logged in
            // TransferOwnerTask.
            Log.e("timecost", "onOperateSuccess ok:"+System.currentTimeMillis());
            owner.listener.onOperateSuccess(owner);
        }
    }
}

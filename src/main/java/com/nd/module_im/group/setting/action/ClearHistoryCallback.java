/*
 * Handles the result of DeleteMessagesTask on the main thread. A success value shows a deleted
 * toast, and completion closes the progress dialog. An error closes the dialog and shows a message
 * that ErrorMessageUtil builds from the throwable and the clear-history failure string.
 */
package com.nd.module_im.group.setting.action;

import com.nd.module_im.R;
import com.nd.module_im.group.util.ErrorMessageUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class ClearHistoryCallback extends Subscriber<Boolean> {
    final ClearHistoryAction owner;

    ClearHistoryCallback(ClearHistoryAction owner) {
        this.owner = owner;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Boolean success) {
        onClearSuccess(success);
    }

    @Override
    public void onCompleted() {
        owner.dismissProgress();
    }

    @Override
    public void onError(Throwable throwable) {
        owner.dismissProgress();
        String message = ErrorMessageUtil.getErrorMessage(throwable, R.string.im_chat_delete_all_message_failed);
        owner.showError(message);
    }

    /**
     * The Boolean is not checked, because DeleteMessagesTask emits a value only when deletion
     * returned true.
     */
    public void onClearSuccess(Boolean success) {
        owner.showToast(R.string.im_chat_deleted);
    }
}

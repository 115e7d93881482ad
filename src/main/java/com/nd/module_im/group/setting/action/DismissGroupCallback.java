/*
 * Receives the dismiss-group result on the main thread. Success finishes the hosting activity, and
 * completion closes the progress dialog. An error closes the dialog and shows a message that
 * ErrorMessageUtil builds from the throwable and the dismiss-failed string.
 */
package com.nd.module_im.group.setting.action;

import com.nd.module_im.R;
import com.nd.module_im.group.util.ErrorMessageUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class DismissGroupCallback extends Subscriber<Boolean> {

    final DismissGroupAction owner;

    DismissGroupCallback(DismissGroupAction owner) {
        this.owner = owner;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Boolean success) {
        onDismissSuccess(success);
    }

    @Override
    public void onCompleted() {
        owner.dismissProgress();
    }

    @Override
    public void onError(Throwable throwable) {
        owner.dismissProgress();
        String message = ErrorMessageUtil.getErrorMessage(throwable, R.string.im_chat_dismiss_group_failed);
        owner.showError(message);
    }

    /**
     * The Boolean is not checked, because DismissGroupTask emits only true; closing the settings
     * screen is the whole success response.
     */
    public void onDismissSuccess(Boolean success) {
        owner.activity.finish();
    }
}

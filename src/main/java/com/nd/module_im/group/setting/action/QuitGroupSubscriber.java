/*
 * Receives the result of QuitGroupTask for QuitGroupItem. Success closes the activity that hosts
 * the setting row. Failure hides the progress indicator and shows a message chosen from the error.
 */
package com.nd.module_im.group.setting.action;

import com.nd.module_im.R;
import com.nd.module_im.group.error.ErrorMessageUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class QuitGroupSubscriber extends Subscriber<Boolean> {

    final QuitGroupItem owner;

    QuitGroupSubscriber(QuitGroupItem owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Boolean result) {
        handleQuitResult(result);
    }

    @Override
    public void onCompleted() {
        owner.dismissProgress();
    }

    @Override
    public void onError(Throwable throwable) {
        owner.dismissProgress();
        // The error and a default string resource are both passed to ErrorMessageUtil, which picks
        // the text that is shown.
        String errString = ErrorMessageUtil.getMessage(throwable, R.string.im_chat_quit_group_failed);
        owner.showError(errString);
    }

    public void handleQuitResult(Boolean isSuccess) {
        // Any emitted value closes the screen. QuitGroupTask only emits true, so isSuccess is
        // not checked.
        owner.activity.finish();
    }
}

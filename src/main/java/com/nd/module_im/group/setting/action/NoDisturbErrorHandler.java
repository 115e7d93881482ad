/*
 * Error callback for the no-disturb request started by NoDisturbItem, including a timeout or a
 * failure raised by NoDisturbSetter.
 */
package com.nd.module_im.group.setting.action;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class NoDisturbErrorHandler implements Action1<Throwable> {

    final NoDisturbItem owner;

    NoDisturbErrorHandler(NoDisturbItem owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        handleError(throwable);
    }

    public void handleError(Throwable throwable) {
        // Progress is hidden here because Rx does not call the completion handler after an error.
        owner.dismissProgress();
        owner.showToast(R.string.im_chat_friend_detail_setting_no_disturb_fail);
        // The user's toggle had already moved the switch, so it is flipped back to match the
        // unchanged setting.
        owner.toggleSwitch();
    }
}

/*
 * Receives the server's reply to an invite policy change made by InvitePolicyItem. A reply map
 * moves the switch to the confirmed policy. An error shows a message and flips the switch back.
 * Completion or error hides the progress indicator.
 */
package com.nd.module_im.group.setting.action;

import com.nd.module_im.R;
import com.nd.module_im.group.error.ErrorMessageUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.GroupInvitePolicy;

import rx.Subscriber;

class InvitePolicySubscriber extends Subscriber<Map<String, Object>> {

    final InvitePolicyItem owner;

    InvitePolicySubscriber(InvitePolicyItem owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Map<String, Object> result) {
        handleResult(result);
    }

    @Override
    public void onCompleted() {
        owner.dismissProgress();
    }

    @Override
    public void onError(Throwable throwable) {
        owner.dismissProgress();

        String errString = ErrorMessageUtil.getMessage(throwable, R.string.im_chat_group_modify_invite_policy_failed);
        owner.showError(errString);
        // The user's toggle already moved the switch, so flipping it restores the state from
        // before the failed change.
        owner.toggleSwitch();
    }

    public void handleResult(Map<String, Object> map) {
        owner.showToast(R.string.im_chat_modify_success);
        // The reply is read back under the same key that was sent. ONLY_MANAGER becomes true,
        // which updateSwitch shows as unchecked.
        int policyValue = (int) map.get("invite_policy");
        GroupInvitePolicy policy = GroupInvitePolicy.forValue(policyValue);
        owner.updateSwitch(policy == GroupInvitePolicy.ONLY_MANAGER);
    }
}

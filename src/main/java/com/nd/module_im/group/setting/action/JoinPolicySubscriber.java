/*
 * Receives the server's reply to a join policy change from JoinPolicyItem. A reply shows a success
 * toast and displays the policy the server returned. An error shows a message built from the error
 * and a default text. Completion or error hides the progress indicator.
 */
package com.nd.module_im.group.setting.action;

import com.nd.module_im.R;
import com.nd.module_im.group.error.ErrorMessageUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;

import rx.Subscriber;

class JoinPolicySubscriber extends Subscriber<Map<String, Object>> {

    final JoinPolicyItem owner;

    JoinPolicySubscriber(JoinPolicyItem owner) {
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
        String errString = ErrorMessageUtil.getMessage(throwable, R.string.im_chat_group_modify_request_policy_failed);
        // Nothing is reverted here, because the row only changes after a successful reply.
        owner.showError(errString);
    }

    public void handleResult(Map<String, Object> map) {
        owner.showToast(R.string.im_chat_modify_success);
        // The value comes back under the key that was sent and is mapped back to the enum before
        // display.
        int policyValue = (int) map.get("request_policy");
        GroupJoinRequestPolicy policy = GroupJoinRequestPolicy.forValue(policyValue);
        owner.showPolicy(policy);
    }
}

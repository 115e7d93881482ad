/*
 * Shows a toast when a join request is rejected, choosing the text by the rejecting policy's type;
 * the group id and callback are not used.
 */
package com.nd.module_im.group.join.policy;

import android.content.Context;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.join.GroupJoinManager;
import com.nd.module_im.group.join.JoinResultHandler;

import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

/**
 * 拒绝申请的处理，提示信息和答案或密码是否正确有关
 * <p/>
 */
public class JoinRejectedHandler implements JoinResultHandler {

    @Override
    public void handle(Context context, GroupJoinResult result, long groupId, GroupJoinManager.JoinCallback callback) {
        // This default covers a null policy and every type other than the two checked below. For
        // example, PASSWORD gives the password-error text, ANSWER_RIGHT gives the answer-error
        // text, and ANSWER keeps the generic rejection text.
        int resId = com.nd.module_im.R.string.im_chat_application_was_rejected;
        IJoinPolicy policy = result.getPolicy();
        if (policy != null) {
            if (policy.getType() == JoinPolicyType.ANSWER_RIGHT) {
                resId = com.nd.module_im.R.string.im_chat_answer_error;
            } else if (policy.getType() == JoinPolicyType.PASSWORD) {
                resId = com.nd.module_im.R.string.im_chat_password_error;
            }
        }
        ToastUtils.display(context, resId);
    }
}

/*
 * Picks the join strategy for a result's policy type. The constructor maps six policy types to
 * strategy classes. handle looks up the class, creates a fresh instance by reflection, gives it
 * the result's policy and calls join, which shows that strategy's dialog.
 */
package com.nd.module_im.group.join.policy;

import android.content.Context;

import com.nd.module_im.group.join.GroupJoinManager;
import com.nd.module_im.group.join.JoinResultHandler;
import com.nd.module_im.group.join.JoinStrategy;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

/**
 * 加群确认策略回调分发器
 * <p/>
 */
public class JoinPolicyDispatcher implements JoinResultHandler {

    /**
     * Classes rather than instances are stored, so each handle call gets its own strategy object
     * holding only that result's policy.
     */
    private Map<JoinPolicyType, Class<? extends JoinStrategy>> handlers = new HashMap<>();

    public JoinPolicyDispatcher() {
        handlers.put(JoinPolicyType.ADMIN_CONFIRM, AdminConfirmHandler.class);
        handlers.put(JoinPolicyType.ANSWER, AnswerHandler.class);
        handlers.put(JoinPolicyType.ANSWER_RIGHT, AnswerRightHandler.class);
        handlers.put(JoinPolicyType.PASSWORD ,PasswordHandler.class);
        handlers.put(JoinPolicyType.PAY, PayHandler.class);
        handlers.put(JoinPolicyType.ATTACHMENT, AttachmentHandler.class);
    }

    @Override
    public void handle(Context activity, GroupJoinResult result, long groupId,GroupJoinManager.JoinCallback callback) {
        // A policy type without an entry does nothing, and the callback is not called.
        Class<? extends JoinStrategy> clazz = handlers.get(result.getPolicy().getType());
        if (clazz != null) {
            try {
                // newInstance needs an accessible no-arg constructor on each mapped class.
                // Reflection failures and exceptions from join are only printed, and the callback
                // is not told.
                JoinStrategy strategy = clazz.newInstance();
                strategy.setPolicy(result.getPolicy());
                strategy.join(activity, groupId, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

package com.nd.module_im.group.join.policy;

import com.nd.module_im.group.join.JoinStrategy;

import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

/**
 * Base of the join steps chosen by {@link JoinPolicyDispatcher}: holds the policy the server
 * asked for, which the step's dialogs read their parameters from.
 */
public abstract class AbstractJoinHandler implements JoinStrategy {

    IJoinPolicy policy;

    @Override
    public void setPolicy(IJoinPolicy p) {
        policy = p;
    }
}

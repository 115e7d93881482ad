package com.nd.module_im.group.join.policy;

import com.nd.module_im.group.join.JoinStrategy;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

/**
 * Base of the join steps chosen by {@link JoinPolicyDispatcher}: holds the policy the server
 * asked for, which the step's dialogs read their parameters from.
 */
public abstract class AbstractJoinHandler implements JoinStrategy {

    IJoinPolicy policy;

    public AbstractJoinHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setPolicy(IJoinPolicy p) {
        policy = p;
    }
}

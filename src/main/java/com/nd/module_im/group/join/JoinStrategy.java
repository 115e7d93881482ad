package com.nd.module_im.group.join;

import android.content.Context;

import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

/**
 * Contract for joining a group by ID, with a policy set beforehand and progress reported through
 * JoinCallback.
 */
public interface JoinStrategy {
    public void setPolicy(IJoinPolicy p);

    public void join(Context context, long groupID, GroupJoinManager.JoinCallback callback);
}

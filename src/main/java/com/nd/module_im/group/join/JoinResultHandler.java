package com.nd.module_im.group.join;

import android.content.Context;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

/**
 * Picked by GroupJoinManager from the result type; handlers report back only through the callback.
 */
public interface JoinResultHandler {
    /**
     * 处理验证结果
     *
     * @param context     上下文
     * @param premise     加群结果
     * @param groupID     群ID
     * @param callback    加群回调
     */
    public void handle(Context context,
                       GroupJoinResult premise,
                       long groupID,
                       GroupJoinManager.JoinCallback callback);
}

/*
 * Answers a join result that needs the group owner's approval by only showing a toast saying so;
 * the result, group id and callback go unused.
 */
package com.nd.module_im.group.join.policy;

import android.content.Context;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.join.GroupJoinManager;
import com.nd.module_im.group.join.JoinResultHandler;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

/**
 * 需要群主审核时的处理逻辑
 */
public class OwnerGrantHandler implements JoinResultHandler {

    @Override
    public void handle(Context context, GroupJoinResult result, long groupId, GroupJoinManager.JoinCallback callback) {
        ToastUtils.display(context, com.nd.module_im.R.string.im_chat_need_group_owner_grant);
    }
}

/*
 * Runs after a successful join: it shows a success toast, then either lets a GroupJoinCallback
 * take over, or opens the group chat itself and may finish the hosting activity.
 */
package com.nd.module_im.group.join.policy;

import android.app.Activity;
import android.content.Context;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.join.GroupJoinCallback;
import com.nd.module_im.group.join.GroupJoinManager;
import com.nd.module_im.group.join.JoinResultHandler;
import com.nd.sdp.android.common.res.StyleUtils;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

/**
 * 加群成功后的处理逻辑
 */
public class JoinSuccessHandler implements JoinResultHandler {

    @Override
    public void handle(Context activity, GroupJoinResult result, long groupId, GroupJoinManager.JoinCallback callback) {
        ToastUtils.display(activity, com.nd.module_im.R.string.im_chat_join_success);
        // A GroupJoinCallback receives onGroupJoined with a null second argument, and the early
        // return means no chat screen opens and nothing is finished.
        if (callback instanceof GroupJoinCallback) {
            ((GroupJoinCallback) callback).onGroupJoined(groupId, null);
            return;
        }

        // The group id is passed in string form. Past this point the callback must be non-null,
        // because isFinishAfterJoinSuccess is called on it.
        ActivityUtil.goChatActivity(activity, String.valueOf(groupId),"","",true);

        if (callback.isFinishAfterJoinSuccess()) {
            // The context may be a theme wrapper, so it is unwrapped to its Activity. When no
            // Activity is found, nothing is finished.
            Activity context = StyleUtils.contextThemeWrapperToActivity(activity);
            if (context != null) {
                context.finish();
            }
        }
    }
}

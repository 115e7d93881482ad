/*
 * Handles join results of the ANSWER_RIGHT policy type. join shows a confirm/cancel notice, and
 * AnswerRightCallback takes the question from the policy and opens the input-message screen.
 */
package com.nd.module_im.group.join.policy;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.group.join.GroupJoinManager;

/**
 * 正确回答类型策略弹框确认实现类
 * <p/>
 */
public class AnswerRightHandler extends AbstractJoinHandler {

    /**
     * The join callback is not handed to AnswerRightCallback, so this flow reports nothing back
     * through it. The callback reads the policy from this handler's policy field.
     */
    @Override
    public void join(Context context, long groupId, GroupJoinManager.JoinCallback callback) {
        // 显示弹框要求用户确认
        new MaterialDialog.Builder(context)
                .title(com.nd.module_im.R.string.im_chat_join_policy_remind)
                .content(com.nd.module_im.R.string.im_chat_join_request_need_answer_right)
                .negativeText(com.nd.module_im.R.string.im_chat_cancel)
                .positiveText(com.nd.module_im.R.string.im_chat_ok)
                .callback(new AnswerRightCallback(this, context, groupId))
                .show();
    }


}

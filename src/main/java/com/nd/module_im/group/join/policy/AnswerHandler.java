/*
 * Handles join results whose policy asks the user to answer a question. join shows a
 * confirm/cancel notice, and AnswerCallback reads the question from the policy and opens the
 * answer screen.
 */
package com.nd.module_im.group.join.policy;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.group.join.GroupJoinManager;

/**
 * 回答问题类型需要弹框提示的策略实现类
 * <p/>
 */
public class AnswerHandler extends AbstractJoinHandler {

    /**
     * The join callback is not handed to AnswerCallback, so this flow reports nothing back through
     * it. The policy is read later from this handler's policy field.
     */
    @Override
    public void join(Context context, long groupId, GroupJoinManager.JoinCallback callback) {
        // 显示弹框要求用户确认
        new MaterialDialog.Builder(context)
                .title(com.nd.module_im.R.string.im_chat_join_policy_remind)
                .content(com.nd.module_im.R.string.im_chat_join_request_need_answer)
                .negativeText(com.nd.module_im.R.string.im_chat_cancel)
                .positiveText(com.nd.module_im.R.string.im_chat_ok)
                .callback(new AnswerCallback(this, context, groupId))
                .show();
    }
}

/*
 * Handles join results that need a password. join shows a confirm/cancel notice, and
 * PasswordCallback then opens the password entry dialog.
 */
package com.nd.module_im.group.join.policy;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.group.join.GroupJoinManager;

/**
 * 密码验证的逻辑实现
 * <p/>
 */
public class PasswordHandler extends AbstractJoinHandler {

    /**
     * Unlike the admin, question, answer and attachment handlers, this one passes the join
     * callback into its dialog callback, because the password is sent as a new join that reports
     * through it.
     */
    @Override
    public void join(Context context, long groupId, GroupJoinManager.JoinCallback callback) {
        // 显示弹框要求用户确认
        new MaterialDialog.Builder(context)
                .title(com.nd.module_im.R.string.im_chat_join_policy_remind)
                .content(com.nd.module_im.R.string.im_chat_join_request_need_passwd)
                .negativeText(com.nd.module_im.R.string.im_chat_cancel)
                .positiveText(com.nd.module_im.R.string.im_chat_ok)
                .callback(new PasswordCallback(this, context, groupId, callback))
                .show();
    }
}

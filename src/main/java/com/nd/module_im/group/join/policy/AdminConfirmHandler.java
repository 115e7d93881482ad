/*
 * Handles join results whose policy needs administrator review. join shows a confirm/cancel
 * notice, and AdminConfirmCallback opens the verification-message screen when the user confirms.
 */
package com.nd.module_im.group.join.policy;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.group.join.GroupJoinManager;

/**
 * 管理员审核类型需要弹框提示的策略实现类
 * <p/>
 */
public class AdminConfirmHandler extends AbstractJoinHandler {

    /**
     * The join callback is not handed to AdminConfirmCallback, so this flow reports nothing back
     * through it. The next step is left to the screen opened from the dialog.
     */
    @Override
    public void join(final Context context, long groupId, GroupJoinManager.JoinCallback callback) {
        // 显示弹框要求用户确认
        new MaterialDialog.Builder(context)
                .title(com.nd.module_im.R.string.im_chat_join_policy_remind)
                .content(com.nd.module_im.R.string.im_chat_join_request_need_admin_confirm)
                .negativeText(com.nd.module_im.R.string.im_chat_cancel)
                .positiveText(com.nd.module_im.R.string.im_chat_ok)
                .callback(new AdminConfirmCallback(this, context, groupId))
                .show();
    }
}

/*
 * Handles join results whose policy needs an attachment. join shows a confirm/cancel notice, and
 * AttachmentCallback passes the policy's tip to the file-message screen.
 */
package com.nd.module_im.group.join.policy;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.group.join.GroupJoinManager;

/**
 * 附件类型的需要弹框提示的策略实现类
 * <p/>
 */
public class AttachmentHandler extends AbstractJoinHandler {

    /**
     * The join callback is not handed to AttachmentCallback, so this flow reports nothing back
     * through it. The tip comes from this handler's policy field.
     */
    @Override
    public void join(Context context, long groupId, GroupJoinManager.JoinCallback callback) {
        // 显示弹框要求用户确认
        new MaterialDialog.Builder(context)
                .title(com.nd.module_im.R.string.im_chat_join_policy_remind)
                .content(com.nd.module_im.R.string.im_chat_join_request_need_attachment)
                .negativeText(com.nd.module_im.R.string.im_chat_cancel)
                .positiveText(com.nd.module_im.R.string.im_chat_ok)
                .callback(new AttachmentCallback(this, context, groupId))
                .show();
    }

}

package com.nd.module_im.group.verification.activity;

import android.content.Context;

import com.nd.module_im.R;

/**
 * 加群验证: the note asked for by the group's tip, sent with the request.
 */
public class GroupVerificationReqMsgFileActivity extends GroupVerificationReqActivity {

    public static void start(Context context, long groupId, String tip) {
        context.startActivity(createIntent(context, GroupVerificationReqMsgFileActivity.class, groupId, tip));
    }

    @Override
    protected int getTitleRes() {
        return R.string.im_chat_group_verification_title;
    }

    @Override
    protected int getDefaultHintRes() {
        return R.string.im_chat_group_verification_msg_hint;
    }
}

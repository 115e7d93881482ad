/*
 * Join screen where the user writes a message for the admin. start passes no hint, so the default
 * message hint is always shown.
 */
package com.nd.module_im.group.verification.activity;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 加群验证: a message for the admin who approves the request.
 */
public class GroupVerificationReqMsgVerifyActivity extends GroupVerificationReqActivity {

    public GroupVerificationReqMsgVerifyActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The null hint makes the base onCreate fall back to getDefaultHintRes.
     */
    public static void start(Context context, long groupId) {
        context.startActivity(createIntent(context, GroupVerificationReqMsgVerifyActivity.class, groupId, null));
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

/*
 * Join screen that shows the group's question as the hint and sends the typed answer. It uses the
 * same title and default hint resources as the answer screen.
 */
package com.nd.module_im.group.verification.activity;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 加群验证: the answer to the group's question, checked by the server.
 */
public class GroupVerificationReqInputMsgActivity extends GroupVerificationReqActivity {

    public GroupVerificationReqInputMsgActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null or empty question makes the base class show the default answer hint.
     */
    public static void start(Context context, long groupId, String question) {
        context.startActivity(createIntent(context, GroupVerificationReqInputMsgActivity.class, groupId, question));
    }

    @Override
    protected int getTitleRes() {
        return R.string.im_chat_group_verification_title;
    }

    @Override
    protected int getDefaultHintRes() {
        return R.string.im_chat_group_verification_answer_hint;
    }
}

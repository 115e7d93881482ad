/*
 * On confirm, takes the question from the handler's policy and opens the input-message screen with
 * the group id and that question.
 */
package com.nd.module_im.group.join.policy;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.group.verification.activity.GroupVerificationReqInputMsgActivity;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamQA;

class AnswerRightCallback extends MaterialDialog.ButtonCallback {
	final AnswerRightHandler handler;
	final Context context;
	final long groupId;

	AnswerRightCallback(AnswerRightHandler handler2, Context context,
			long groupId) {
		this.handler = handler2;
		this.context = context;
		this.groupId = groupId;
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		// The first policy parameter must be a ParamQA here, not the ParamQ used by
		// AnswerCallback. A mismatch or an empty list throws only when the user confirms.
		ParamQA param = (ParamQA) handler.policy.getParam().get(0);
		String question = param.getQuestion();
		GroupVerificationReqInputMsgActivity.start(context, groupId, question);
	}
}

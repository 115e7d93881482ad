/*
 * On confirm, reads the question from the handler's policy and opens the answer screen with the
 * group id and that question.
 */
package com.nd.module_im.group.join.policy;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.group.verification.activity.GroupVerificationReqAnswerActivity;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamQ;

class AnswerCallback extends MaterialDialog.ButtonCallback {
	final AnswerHandler handler;
	final Context context;
	final long groupId;

	AnswerCallback(AnswerHandler handler2, Context context, long groupId) {
		handler = handler2;
		this.context = context;
		this.groupId = groupId;
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		// The policy's first parameter must be a ParamQ. An empty list or another parameter type
		// throws when the button is pressed, not when the dialog is built.
		ParamQ param = (ParamQ) handler.policy.getParam().get(0);
		String question = param.getQuestion();
		GroupVerificationReqAnswerActivity.start(context, groupId, question);
	}
}

/*
 * On confirm, reads a tip text from the handler's policy and opens the file-message screen with
 * the group id and that tip.
 */
package com.nd.module_im.group.join.policy;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.group.verification.activity.GroupVerificationReqMsgFileActivity;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamTip;

class AttachmentCallback extends MaterialDialog.ButtonCallback {
	final AttachmentHandler handler;
	final Context context;
	final long groupId;

	AttachmentCallback(AttachmentHandler handler2, Context context,
			long groupId) {
		this.handler = handler2;
		this.context = context;
		this.groupId = groupId;
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		// The first policy parameter must be a ParamTip. An empty list or another parameter type
		// throws only when the positive button is pressed.
		ParamTip param = (ParamTip) handler.policy.getParam().get(0);
		String tip = param.getTip();
		GroupVerificationReqMsgFileActivity.start(context, groupId, tip);
	}
}

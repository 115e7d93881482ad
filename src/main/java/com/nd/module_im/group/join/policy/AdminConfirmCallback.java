/*
 * Reacts to the positive button of the admin-review notice by opening the verification-message
 * screen for the stored group; cancelling starts nothing, since only onPositive is overridden.
 */
package com.nd.module_im.group.join.policy;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.group.verification.activity.GroupVerificationReqMsgVerifyActivity;

class AdminConfirmCallback extends MaterialDialog.ButtonCallback {
	final Context context;
	final AdminConfirmHandler owner;
	final long groupId;

	AdminConfirmCallback(AdminConfirmHandler adminConfirmHandler, Context context, long groupId) {
		this.owner = adminConfirmHandler;
		this.context = context;
		this.groupId = groupId;
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		GroupVerificationReqMsgVerifyActivity.start(context, groupId);
	}
}

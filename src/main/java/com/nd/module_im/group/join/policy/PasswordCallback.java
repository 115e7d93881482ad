/*
 * Second step of the password flow: after the user confirms the notice, it opens a PasswordDialog
 * whose PasswordInputListener reads this object's handler, context, group id and callback to
 * submit the join again.
 */
package com.nd.module_im.group.join.policy;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.group.dialog.PasswordDialog;
import com.nd.module_im.group.join.GroupJoinManager;

class PasswordCallback extends MaterialDialog.ButtonCallback {
	final PasswordHandler handler;
	final Context context;
	final long groupId;
	/**
	 * Kept so that PasswordInputListener can pass it to the join that submits the password.
	 */
	final GroupJoinManager.JoinCallback callback;

	PasswordCallback(PasswordHandler handler2, Context context, long groupId,
			GroupJoinManager.JoinCallback callback) {
		this.handler = handler2;
		this.context = context;
		this.groupId = groupId;
		this.callback = callback;
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		// 弹框输入密码
		PasswordDialog passwordDialog = new PasswordDialog(context,
				new PasswordInputListener(this));
		passwordDialog.setTitle(com.nd.module_im.R.string.im_chat_enter_group_join_passwd);
		passwordDialog.show();
	}
}

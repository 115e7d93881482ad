/*
 * Last step of the password flow: the entered text goes through a new GroupJoinManager carrying
 * the original policy, so the result reaches the original callback.
 */
package com.nd.module_im.group.join.policy;

import com.nd.module_im.group.dialog.PasswordDialog;
import com.nd.module_im.group.join.GroupJoinManager;

class PasswordInputListener implements PasswordDialog.PasswordConfirmListener {

	final PasswordCallback owner;

	PasswordInputListener(PasswordCallback passwordCallback) {
		owner = passwordCallback;
	}

	@Override
	public void onConfirm(CharSequence cs) {
		GroupJoinManager groupManager = new GroupJoinManager();
		groupManager.setPolicy(owner.handler.policy);
		groupManager.join(owner.context, owner.groupId, cs.toString(), owner.callback);
	}
}

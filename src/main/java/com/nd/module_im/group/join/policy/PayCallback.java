/*
 * Starts PayHandler's payment flow when the user confirms the paid-group notice; the context,
 * group id and join callback captured when the dialog was built are passed straight through.
 */
package com.nd.module_im.group.join.policy;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.group.join.GroupJoinManager;

class PayCallback extends MaterialDialog.ButtonCallback {
	final PayHandler owner;
	final Context context;
	final long groupId;
	final GroupJoinManager.JoinCallback callback;

	PayCallback(PayHandler payHandler, Context context, long groupId,
			GroupJoinManager.JoinCallback callback) {
		this.owner = payHandler;
		this.context = context;
		this.groupId = groupId;
		this.callback = callback;
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		owner.startPayFlow(context, groupId, callback);
	}
}

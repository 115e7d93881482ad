/*
 * Applies the manager's reply on the main thread. On true it keeps the switch at the requested
 * state and logs an event naming the direction; on false it toasts a failure and puts the switch
 * back to wasChecked. In both cases it closes the progress dialog and enables the switch again,
 * undoing what the listener set up.
 */
package com.nd.module_im.im.widget.friendDetail;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class NoDisturbResultAction implements Action1<Boolean> {

	final NoDisturbCheckListener listener;
	final boolean wasChecked;

	NoDisturbResultAction(NoDisturbCheckListener listener, boolean wasChecked) {
		this.listener = listener;
		this.wasChecked = wasChecked;
		// never executed; only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Boolean variable) {
		applyResult(variable);
	}

	public void applyResult(Boolean variable) {
		if (variable) {
			// The switch already shows this state from the user's tap; with wasChecked false it is
			// set on and the off-to-on label is logged.
			listener.disturbSwitch.setChecked(!wasChecked);
			if (listener.disturbSwitch.isChecked()) {
				EventAspect.triggerEvent("IM_talk_set_home", "消息免打扰—关到开");
			} else {
				EventAspect.triggerEvent("IM_talk_set_home", "消息免打扰—开到关");
			}
		} else {
			ToastUtils.display(listener.disturbSwitch.getContext(), R.string.im_chat_friend_detail_setting_no_disturb_fail);
			listener.disturbSwitch.setChecked(wasChecked);
		}
		ActivityUtil.DismissDialog(listener.disturbSwitch.progressDialog, StyleUtils.contextThemeWrapperToActivity(listener.disturbSwitch.getContext()));
		listener.disturbSwitch.setEnabled(true);
	}

}

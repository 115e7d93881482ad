package com.nd.module_im.im.widget.friendDetail;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Receives errors from the no-disturb call: prints the stack trace, closes the progress dialog and
 * enables the switch again.
 */
class NoDisturbErrorAction implements Action1<Throwable> {

	final NoDisturbCheckListener listener;

	NoDisturbErrorAction(NoDisturbCheckListener listener) {
		this.listener = listener;
		// never executed; only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Throwable throwable) {
		handleError(throwable);
	}

	public void handleError(Throwable throwable) {
		if (throwable != null) {
			throwable.printStackTrace();
		}
		ActivityUtil.DismissDialog(listener.disturbSwitch.progressDialog, StyleUtils.contextThemeWrapperToActivity(listener.disturbSwitch.getContext()));
		listener.disturbSwitch.setEnabled(true);
	}

}

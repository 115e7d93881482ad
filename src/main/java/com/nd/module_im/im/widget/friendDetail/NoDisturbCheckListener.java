/*
 * Handles a user toggle of the no-disturb switch. It checks the network, shows a progress dialog,
 * disables the switch and starts NoDisturbOnSubscribe on an io thread, and NoDisturbResultAction
 * or NoDisturbErrorAction takes the outcome on the main thread. The switch has already moved when
 * this runs, so wasChecked, the state before the tap, is passed on so they can set the final
 * state.
 */
package com.nd.module_im.im.widget.friendDetail;

import android.widget.CompoundButton;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.Tools;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class NoDisturbCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SwitchCompatNoDisturb disturbSwitch;

	NoDisturbCheckListener(SwitchCompatNoDisturb disturb) {
		disturbSwitch = disturb;
		// never executed; only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		// isChecked is the new state, so the previous state is its negation; turning the switch on
		// gives wasChecked false.
		final boolean wasChecked = !isChecked;
		if (!Tools.isNetworkAvailable(disturbSwitch.getContext())) {
			CommonUtils.displayToast(disturbSwitch.getContext(), R.string.im_chat_network_unavailable);
			// Put back without this listener, or the change would come here again.
			buttonView.setOnCheckedChangeListener(null);
			buttonView.setChecked(wasChecked);
			buttonView.setOnCheckedChangeListener(this);
			return;
		}

		// While a request is in flight, no second request is started.
		if (disturbSwitch.progressDialog != null && disturbSwitch.progressDialog.isShowing()) {
			return;
		}

		String title = disturbSwitch.getContext().getString(R.string.im_chat_friend_detail_set_no_disturb);
		String content = disturbSwitch.getContext().getString(R.string.im_chat_friend_detail_setting_no_disturb);
		disturbSwitch.progressDialog = ActivityUtil
				.showProgressDialog(StyleUtils.contextThemeWrapperToActivity(disturbSwitch.getContext()), disturbSwitch.progressDialog, title, content);
		// Stays disabled until the result or error action enables it again.
		buttonView.setEnabled(false);

		Observable.create(new NoDisturbOnSubscribe(this, wasChecked))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new NoDisturbResultAction(this, wasChecked),
						new NoDisturbErrorAction(this));
	}
}

package com.nd.setting.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Receives "com.nd.setting.ui.broadcast.newversion" from SettingComponent and tells the settings
 * screen: message 1 shows the new-version mark, message 6 the new-tab count.
 */
public class NewVersionBroadcastReceiver extends BroadcastReceiver {

	private final Handler handler;

	public NewVersionBroadcastReceiver(Handler handler) {
		this.handler = handler;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (handler == null || intent == null) {
			return;
		}
		if (intent.getBooleanExtra("newversion", false)) {
			handler.sendEmptyMessage(1);
		}
		if (intent.getIntExtra("newtabnum", 0) > 0) {
			handler.sendEmptyMessage(6);
		}
	}
}

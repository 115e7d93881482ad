/*
 * Handles a scheduled alarm broadcast. When the app is in the background, it starts the automatic
 * cache-clearing service with the configured size limit. On KitKat and later it also cancels the
 * pending alarm and schedules the next one, using the interval carried in the intent or, if
 * absent, the configured default.
 */
package com.nd.setting.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.guide.SettingComponent;
import com.nd.setting.ui.cachemanager.CacheUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.elnerel.nd.social.settingui.DeviceUtils;

import java.util.Calendar;

public class ClearCacheReceiver extends BroadcastReceiver {

	private static final String TAG = ClearCacheReceiver.class.getSimpleName();

	public ClearCacheReceiver() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (DeviceUtils.isAppInBackground(context)) {
			Logger.i(TAG, "receiver clock, restart to clear cache");
			CacheUtils.startAutoClearService(context, SettingComponent
					.getmMaxClearCacheTriggerValue());
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			DeviceUtils.cancelClearCache(AppFactory.instance()
					.getApplicationContext());
			long interval = intent.getLongExtra("intervalMillis", SettingComponent
					.getClearCacheTimeInterval());
			// Example: fired at time T with an interval of 3,600,000 ms, the next trigger is T +
			// 3,600,000.
			long nextTriggerAt = Calendar.getInstance().getTimeInMillis() + interval;
			DeviceUtils.scheduleClearCache(AppFactory.instance()
							.getApplicationContext()
					, nextTriggerAt
					, interval);
		}
	}

}

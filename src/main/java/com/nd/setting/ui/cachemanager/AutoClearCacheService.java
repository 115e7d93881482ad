package com.nd.setting.ui.cachemanager;

import android.app.IntentService;
import android.content.Intent;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Started by CacheUtils.startAutoClearService (screen off, or the clear-cache alarm while the app is
 * in the background): clears the cache when it is above the trigger value (MB) in the extras.
 */
public class AutoClearCacheService extends IntentService {

	public AutoClearCacheService() {
		super("AutoClearCacheService");
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null || !"ATUO_CLEAR_CACHE_TAG".equals(intent.getStringExtra("AUTO_CLEAR_CACHE_KEY"))) {
			return;
		}
		long maxClearCacheTriggerValue = intent.getLongExtra("MAX_CLEAR_CACHE_TRIGGER_VALUE", 0);
		CacheManager.getInstance().autoClearCache(getApplicationContext(), maxClearCacheTriggerValue);
	}
}

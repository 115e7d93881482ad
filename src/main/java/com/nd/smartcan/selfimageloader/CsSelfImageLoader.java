/*
 * Singleton that configures the shared CsImageLoader once, with an MD5-named disk cache, a 4 MB
 * LRU memory cache and LIFO task order.
 */
package com.nd.smartcan.selfimageloader;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.selfimageloader.core.CsImageLoaderConfiguration;
import com.nd.smartcan.selfimageloader.core.CsQueueProcessingType;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;

/***
 * 
 * 自己的ImageLoader
 * 
 */
public class CsSelfImageLoader {

	private static volatile CsSelfImageLoader instance;

	public CsSelfImageLoader() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static CsSelfImageLoader getInstance() {

		if (instance == null) {
			synchronized (CsSelfImageLoader.class) {
				if (instance == null) {
					instance = new CsSelfImageLoader();
				} 
			}
		}

		return instance;
	}

	/**
	 * 初始化csImageLoader
	 */
	public synchronized void init(Context pContext) {

		// Setup is skipped once CsImageLoader reports initialized; the synchronized method keeps
		// two callers from both building a configuration.
		if (!CsImageLoader.getInstance().isInited()) {

			// Built from the application context rather than pContext itself.
			CsImageLoaderConfiguration config = new CsImageLoaderConfiguration.Builder(
					pContext.getApplicationContext())
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.discCacheFileNameGenerator(new Md5FileNameGenerator())
					.memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
					.tasksProcessingOrder(CsQueueProcessingType.LIFO).build();

			CsImageLoader.getInstance().init(config);

		}

	}

}

/*
 * Keeps one process-wide LRU cache of emotion drawables whose budget is counted in bytes of the
 * JVM's maximum heap. createEmotionDrawbleCache replaces the cache eagerly with an eighth of the
 * heap. getEmotionDrawableCache builds one lazily with a sixth when none exists.
 * destroyEmotionDrawableCache empties the cache and drops it, so the next get builds a fresh one.
 */
package com.nd.android.sdp.im.common.emotion.library.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.nd.sdp.imapp.fix.Hack;

public class EmotionDrawableCache {
	public EmotionDrawableCache() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private static LruCache<String, Drawable> mDrawableCache;

	private static LruCache<String, Drawable> newDrawableCache(int maxSize) {
		return new LruCache<String, Drawable>(maxSize) {
			// Entries are weighed by their bitmap's byte count, so maxSize works as a byte budget;
			// a non-bitmap drawable, or a BitmapDrawable with no bitmap, counts as 1.
			@Override
			protected int sizeOf(String key, Drawable value) {
				if (value instanceof BitmapDrawable) {
					Bitmap bitmap = ((BitmapDrawable) value).getBitmap();
					if (bitmap != null) {
						return bitmap.getByteCount();
					}
				}
				return 1;
			}
		};
	}

	public static void createEmotionDrawbleCache() {
		int memory = (int) Runtime.getRuntime().maxMemory();
		// With a 256 MB heap (268435456 bytes) the budget is 33554432 bytes.
		int memoryCache = memory / 8;
		mDrawableCache = newDrawableCache(memoryCache);
	}

	/**
	 * Creates the cache if it does not exist yet
	 * @return LruCache<String, Drawable>
	 */
	public static LruCache<String, Drawable> getEmotionDrawableCache() {
		if (null == mDrawableCache) {
			int memory = (int) Runtime.getRuntime().maxMemory();
			int memoryCache = memory / 6;
			mDrawableCache = newDrawableCache(memoryCache);
		}
		return mDrawableCache;
	}

	public static void destroyEmotionDrawableCache() {
		if (null != mDrawableCache) {
			mDrawableCache.evictAll();
		}
		mDrawableCache = null;

	}
}

/*
 * Tracks the app's cache directories and their total size, and computes or deletes them off the
 * main thread. getFormattedCacheSize asks the app for cache declarations through a synchronous
 * event, parses them with CacheUtils, and stores the filtered paths and summed size in the shared
 * instance. deleteCache removes those paths and resets both fields. Three AsyncTask inner classes
 * wrap size calculation, silent deletion and deletion behind a progress dialog, reporting through
 * SizeListener or ClearListener on the main thread. The methods that change state are synchronized
 * on the instance, so on one instance a scan and a delete do not interleave.
 */
package com.nd.setting.ui.cachemanager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.format.Formatter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.elnerel.nd.social.settingui.R;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class CacheManager {

	private static final String TAG = CacheManager.class.getSimpleName();
	/**
	 * Double-checked locking: volatile lets other threads see the fully built instance once they
	 * skip the lock.
	 */
	private static volatile CacheManager instance;

	private volatile long cacheSize = 0;
	private volatile Set<String> paths;

	public interface SizeListener {
		void onSize(long size);
	}

	public interface ClearListener {
		void onCleared();
	}

	public static CacheManager getInstance() {
		if (instance == null) {
			synchronized (CacheManager.class) {
				if (instance == null) {
					instance = new CacheManager();
				}
			}
		}
		return instance;
	}

	public CacheManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public long getCacheSize() {
		return cacheSize;
	}

	public synchronized void setCacheSize(long cacheSize) {
		// Negative sizes are clamped to 0.
		if (cacheSize >= 0) {
			this.cacheSize = cacheSize;
		} else {
			this.cacheSize = 0;
		}
	}

	public Set<String> getPaths() {
		return paths;
	}

	public synchronized void setPaths(Set<String> paths) {
		this.paths = paths;
	}

	public void calculateSize(Context context, SizeListener listener) {
		new CacheSizeTask(context, listener).execute();
	}

	public void clearCacheWithProgress(Context context, ClearListener listener) {
		new ClearCacheTask(context, listener).execute();
	}

	public void deleteCacheAsync(Context context, ClearListener listener) {
		new DeleteCacheTask(context, listener).execute();
	}

	public synchronized void deleteCache(Context context) {
		// A size of 0 is read as "paths not loaded yet", so the list is fetched first; a cache
		// that is really empty is rescanned too.
		if (0 == cacheSize) {
			Logger.d(TAG, "deleteCache: cache size check...");
			getFormattedCacheSize(context);
		}

		// The cast requires the stored set to be a HashSet, which filterTopLevelDirs returns;
		// another Set type given to setPaths throws ClassCastException here.
		HashSet<String> paths = (HashSet<String>) this.paths;
		if (paths != null && !paths.isEmpty()) {
			for (String path : paths) {
				Logger.d(TAG, "deleteCache: " + path);
				CacheUtils.deleteRecursive(new File(path));
			}
		}
		// Resetting both fields makes the next delete or size query scan again.
		this.paths = null;
		this.cacheSize = 0;
	}

	public synchronized String getFormattedCacheSize(Context context) {
		MapScriptable[] maps = AppFactory.instance().triggerEventSync(
				context, "event_appsetting_get_cache_info",
				null);

		// With no event replies, the stored paths and size keep their old values and an empty
		// string is returned.
		if (null == maps) {
			return "";
		} else {
			Set<String> paths = CacheUtils.filterTopLevelDirs(CacheUtils.collectPaths(maps));
			setPaths(paths);

			setCacheSize(CacheUtils.totalSize(this.paths));

			return Formatter.formatFileSize(context, this.cacheSize);
		}
	}

	public void autoClearCache(Context context , long mMaxClearCacheTriggerValue) {
		Logger.d(TAG, "autoClearCache");
		getFormattedCacheSize(context);
		// The limit is in megabytes: with a limit of 100, a 150 MB cache is deleted and a
		// broadcast asks listeners to refresh the shown size.
		if (CacheUtils.exceedsLimit(cacheSize , mMaxClearCacheTriggerValue)) {
			deleteCache(context);
			Logger.d(TAG, "onClearCompleted");
			context.sendBroadcast(new Intent("setting_event_update_cache_size_describe"));
		}
	}

	class CacheSizeTask extends AsyncTask {

		private Context context;
		private SizeListener listener;

		public CacheSizeTask(Context context, SizeListener listener) {
			// The application context is kept so a running task holds no Activity.
			this.context = context.getApplicationContext();
			this.listener = listener;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		protected Object doInBackground(Object[] objects) {
			return computeSizeInBackground(objects);
		}

		@Override
		protected void onPostExecute(Object result) {
			notifySize((Long) result);
		}

		protected Long computeSizeInBackground(Object... params) {
			getFormattedCacheSize(context);
			// Returns the field just refreshed, or its previous value if the event returned no
			// replies.
			return cacheSize;
		}

		protected void notifySize(Long aLong) {
			if (listener != null) {
				listener.onSize(aLong);
			}
		}
	}

	class DeleteCacheTask extends AsyncTask {

		private Context context;
		private ClearListener listener;

		public DeleteCacheTask(Context context, ClearListener listener) {
			this.context = context.getApplicationContext();
			this.listener = listener;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		protected Object doInBackground(Object[] objects) {
			return deleteInBackground(objects);
		}

		@Override
		protected void onPostExecute(Object result) {
			notifyDeleteDone((Boolean) result);
		}

		protected Boolean deleteInBackground(Object... params) {
			deleteCache(context);
			return true;
		}

		protected void notifyDeleteDone(Boolean aBoolean) {
			if (listener != null) {
				listener.onCleared();
			}
		}
	}

	class ClearCacheTask extends AsyncTask
	{

		private ProgressDialog progressDialog;
		private Context context;
		private ClearListener listener;

		public ClearCacheTask(Context context, ClearListener listener) {
			// This task keeps the given context as is, because ProgressDialog needs one that can
			// show a window.
			this.context = context;
			this.listener = listener;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		protected Object doInBackground(Object[] objects)
		{
			return clearInBackground(objects);
		}

		protected void onPostExecute(Object o)
		{
			onClearDone((Boolean)o);
		}

		@Override
		protected void onPreExecute() {
			// With no loaded paths the task is cancelled before any dialog appears; a cancelled
			// AsyncTask skips onPostExecute, so the listener is not called.
			if (paths == null || paths.isEmpty()) {
				cancel(true);

			} else {
				progressDialog = ProgressDialog.show(context, "",
						context.getString(R.string.setting_cache_clearing), true);
			}
		}

		protected Boolean clearInBackground(Object... params) {
			deleteCache(context);
			return true;
		}

		protected void onClearDone(Boolean aBoolean)
		{
			if(progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
			if (listener != null)
				listener.onCleared();
			// The context is released after the dialog is dismissed.
			context = null;
		}
	}
}

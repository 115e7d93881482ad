/*
 * Static helpers behind the cache manager. They parse cache-path declarations from event replies,
 * reduce them to top-level directories, sum their sizes on disk and compare a size with a megabyte
 * limit. They also delete files recursively, format sizes and start the auto-clear service.
 * CacheManager chains collectPaths, filterTopLevelDirs and totalSize to get its size, and uses
 * deleteRecursive to clear.
 */
package com.nd.setting.ui.cachemanager;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class CacheUtils {

	private static final String TAG = CacheUtils.class.getSimpleName();

	public CacheUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 筛选出最上层的目录相互为兄弟目录的文件夹
	 * 形式那为：
	 *　
	 *              /xxx/xxx/a/...
	 * Dir /xxx/xxx/b                                     ...
	 *              /xxx/xxx/c
	 */
	public static Set<String> filterTopLevelDirs(Set<String> originalPaths)
	{
		Logger.e(TAG, "filter function start");
		// Each existing directory is checked against every other listed directory; inputs that do
		// not exist or are not directories are dropped.
		HashSet<String> filteredPaths = new HashSet<>();

		if (originalPaths != null)
		{
			for (String originPath : originalPaths)
			{
				File originFile = new File(originPath);
				if(originFile.exists() && originFile.isDirectory() )
				{
					boolean isNormal = true;
					for (String originPath2 : originalPaths)
					{
						File originFile2 = new File(originPath2);
						if(originFile2.exists() && originFile2.isDirectory())
						{
							String absolutepath1 = originFile.getAbsolutePath();
							String absolutepath2 = originFile2.getAbsolutePath();

							// Only a path nested under another (prefix plus separator) counts.
							// Example {"/d/a", "/d/a/x", "/d/b"}: "/d/a/x" is nested under "/d/a" and
							// their parents differ ("/d/a" vs "/d"), so "/d/a/x" is dropped.
							// "/d/ab" is not nested under "/d/a", so it
							// stays.
							boolean containRelation = !absolutepath1.equals(absolutepath2) && absolutepath1.startsWith(absolutepath2 + File.separator);
							boolean parentRelation = !originFile.getParent().equals(originFile2.getParent());

							// a path containing another listed directory that is not its sibling is not top level
							if (containRelation && parentRelation)
							{
								isNormal = false;
								break;
							}
						}
					}
					// Kept entries are stored as absolute paths, so a relative input comes back in
					// absolute form.
					if(isNormal)
						filteredPaths.add(originFile.getAbsolutePath());
				}
			}
		}
		return filteredPaths;
	}

	// 递归计算文件大小，兼容文件不存在的情况
	public static long computeSize(File file) {
		long size = 0L;
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				// listFiles returns null for a directory that cannot be read, which then counts as
				// 0 bytes.
				if (files != null) {
					for (File f : files) {
						size = computeSize(f) + size;
					}
				}
			} else {
				size = file.length();
			}
		}
		return size;
	}

	public static long totalSize(Set<String> paths) {
		long totalSize = 0;
		// paths must not be null; CacheManager passes the set it just received from
		// filterTopLevelDirs, which always returns a set.
		for (String path : paths) {
			totalSize = computeSize(new File(path)) + totalSize;
		}
		return totalSize;
	}

	public static HashSet<String> collectPaths(MapScriptable[] maps) {
		HashSet<String> paths = new HashSet<>();
		if (null != maps) {
			for (MapScriptable m : maps) {
				// Each reply should hold a cache_info JSONArray of objects, each with an int type
				// and a paths array; any other value counts as an empty array.
				Object cacheInfo = m.get("cache_info");

				JSONArray jsonArray;
				if (null != cacheInfo
						&& cacheInfo instanceof JSONArray) {
					jsonArray = (JSONArray) cacheInfo;
				} else {
					jsonArray = new JSONArray();
				}

				try {
					for (int index = 0; index < jsonArray.length(); index++) {
						// A non-object entry throws on the cast or on the null json. The catch
						// then skips the rest of this reply's array, but paths already added stay.
						JSONObject json = (JSONObject) jsonArray
								.opt(index);
						int type = json
								.optInt("type");
						JSONArray pathsArray = json
								.optJSONArray("paths");
						// Entries whose type is 1 add no paths; a missing type reads as 0 and is
						// included.
						if (type != 1 && null != pathsArray) {
							for (int pathIndex = 0; pathIndex < pathsArray
									.length(); pathIndex++) {
								String path = pathsArray.optString(pathIndex);
								if (null != path) {
									paths.add(path.trim());
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return paths;
	}

	public static void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory()) {
			File[] files = fileOrDirectory.listFiles();
			if (files != null) {
				if (files.length > 0) {
					for (File child : files) {
						Logger.d(TAG,
								"delete:" + child.getAbsolutePath());
						deleteRecursive(child);
					}
				}
			}

		}
		// Each entry is renamed to its path plus the current millis and then deleted, e.g. /c/tmp
		// becomes /c/tmp123. Children are processed first, so a directory is already emptied by
		// the time it is renamed and deleted.
		try {
			File temp = new File(
					fileOrDirectory.getAbsolutePath()
							+ System.currentTimeMillis());
			fileOrDirectory.renameTo(temp);
			temp.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String formatSize(long size) {
		// Anything below 0.1 MB (104,857.6 bytes) reports as 0.1 M. For example, 3,145,728 bytes
		// gives 3.0 M and 1,610,612,736 bytes gives 1.5 G, formatted in the default locale.
		if ((size - 1024 * 1024 * 0.1) < 0) {
			return "0.1 M";
		}
		float rawSize = size / (1024f * 1024f);
		if (rawSize - 1024.0 >= 0) {
			return String.format("%.1f%s", rawSize / 1024, " G");
		}
		return String.format("%.1f%s", rawSize, " M");
	}

	public static boolean exceedsLimit(long cacheSize , long limitSize)
	{
		// Bytes become megabytes as a double, so with a limit of 100, 104,857,601 bytes exceeds
		// it; a limit of 0 or less never triggers.
		double cachesize = cacheSize / ((long)1024 * 1024 * 1.0);
		Logger.e(TAG, "cache size: " + cachesize);
		return cachesize > limitSize && limitSize > 0;
	}

	public static void startAutoClearService(Context context, long mMaxClearCacheTriggerValue) {
		Logger.e(TAG, "start to auto clear cache");
		Intent cacheIntent = new Intent(context, AutoClearCacheService.class);
		cacheIntent.putExtra("MAX_CLEAR_CACHE_TRIGGER_VALUE", mMaxClearCacheTriggerValue);
		cacheIntent.putExtra("AUTO_CLEAR_CACHE_KEY", "ATUO_CLEAR_CACHE_TAG");
		context.startService(cacheIntent);
	}
}

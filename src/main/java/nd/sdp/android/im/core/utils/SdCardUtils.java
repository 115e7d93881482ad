/*
 * Resolves external-storage paths: whether storage is mounted, its root, this app's external cache
 * directory with a trailing separator, and the installed APK path. When storage or files are
 * missing, getSdCardPath returns null and the other getters return an empty string.
 */
package nd.sdp.android.im.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * 内存卡工具类
 *
 */
public final class SdCardUtils {

	private SdCardUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取sd卡路径
	 * @return sd卡路径
	 */
	public static String getSdCardPath() {
		String path = null;
		// Null unless the state is exactly MEDIA_MOUNTED, so storage mounted read-only also counts
		// as absent.
		if (isSdCardExist()) {
			path = Environment.getExternalStorageDirectory().toString();
		}
		return path;
	}

	/**
	 * sd卡是否存在
	 * @return 是否存在sd卡
	 */
	public static boolean isSdCardExist() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 获得已安装的APK路径
	 * @param context 传入的 Context
	 * @return 已安装的apk路径
	 */
	public static String getInstalledApkPath(Context context) {
		List<ApplicationInfo> applicationInfos = null;
		String packName = context.getPackageName();
		// Scans the installed applications for this package. A matching entry whose sourceDir file
		// no longer exists yields "" instead of the path.
		applicationInfos = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
		if (applicationInfos != null) {
			for (ApplicationInfo app : applicationInfos) {
				if (packName.equals(app.packageName)) {
					if (!new File(app.sourceDir).exists()) {
						return "";
					}
					return app.sourceDir;
				}
			}
		}
		return "";
	}

	/**
	 * 获取sd卡下的缓存路径
	 * @param context 传入的 Context
	 * @return sd卡缓存路径
	 */
	public static String getSDCardCacheDir(Context context) {
		String sdCacheDir = "";
		// From API 8 on, the platform's external cache dir is used and a null dir gives "". Older
		// versions build <storage>/Android/data/<package>/cache/ by hand, with only the package
		// name filling %s.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			sdCacheDir = context.getExternalCacheDir() == null ? "" : addTrailingSeparator(context.getExternalCacheDir().getPath());
		} else {
			if (!isSdCardExist()) {
				return "";
			}
			sdCacheDir = String.format(Locale.getDefault(), Environment.getExternalStorageDirectory() + "/Android/data/%s/cache/", context.getPackageName());
		}
		return sdCacheDir;
	}

	private static String addTrailingSeparator(String str) {
		// Empty strings and strings that already end in a separator are returned unchanged. For
		// example "/a/cache" becomes "/a/cache/", while "/a/" stays as it is.
		if (!TextUtils.isEmpty(str) && !str.endsWith(File.separator)) {
			str = str + File.separator;
		}
		return str;
	}
}

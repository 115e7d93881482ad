/*
 * Reads this app's version name and version code from PackageManager and offers checks for the
 * main thread. Both version getters go through getPackageInfo, which returns null on failure, so
 * the getters then throw NullPointerException.
 */
package nd.sdp.android.im.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 系统和App信息获取工具类
 */
public class SystemAndAppInfoUtil {

	public SystemAndAppInfoUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 该方法提供对外部透出App的 VersionName
	 *
	 * @param context  传入的 Context
	 * @return 当前APP的 VersionName
	 */
	public static String getAppVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	/**
	 * 获得App的 VersionCode
	 *
	 * @param context  传入的 Context
	 * @return 当前的VersionCode
	 */
	public static int getAppVersionCode(Context context) {
		return getPackageInfo(context).versionCode;
	}

	/**
	 * 获取App内部的软件包信息
	 *
	 * @param context 传入的 Context
	 * @return 当前App的软件包信息，获取失败时为null
	 */
	private static PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;

		try {
			// Any exception, for example NameNotFoundException, is printed and null is returned.
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);

			return pi;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return pi;
	}


	public static boolean isMainThread() {
		// True only on the thread that owns the main Looper.
		return Looper.getMainLooper().getThread() == Thread.currentThread();
	}

	public static void printStackTrace() {
		new Exception().printStackTrace();
	}

	public static void checkMainThread() {
		// On the main thread it writes a debug log line and prints the current stack trace, which
		// shows the caller; on any other thread it does nothing.
		if (isMainThread()) {
			Log.d("xxxxxxx", "xxxxxx");
			printStackTrace();
		}
	}

}

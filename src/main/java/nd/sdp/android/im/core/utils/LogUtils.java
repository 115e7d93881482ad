package nd.sdp.android.im.core.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Logging of the IM SDK, under one tag.
 */
public final class LogUtils {
	public static final String TAG = "IMSDK";

	private LogUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static void d(String tag, String msg) {
		Logger.d(TAG, tag + ": " + msg);
	}

	public static void i(String msg) {
		Logger.i(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Logger.e(TAG, tag + ": " + msg);
	}

	/** Logs who called: up to depth frames of the current stack. */
	public static void printInvokeStack(String tag, int depth) {
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		StringBuilder sb = new StringBuilder(tag);
		for (int i = 3; i < stack.length && i < 3 + depth; i++) {
			sb.append("\n  at ").append(stack[i]);
		}
		Logger.d(TAG, sb.toString());
	}
}

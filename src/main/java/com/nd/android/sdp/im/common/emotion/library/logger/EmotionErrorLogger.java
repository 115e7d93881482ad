/*
 * Forwards SDK error log lines to one static ErrorLogger that the host sets through
 * setErrorLogger. Until one is set, log does nothing.
 */
package com.nd.android.sdp.im.common.emotion.library.logger;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * SDK错误日志输出
 */
public class EmotionErrorLogger {

	private static ErrorLogger mErrorLogger;

	public EmotionErrorLogger() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 设置logger
	 */
	public static void setErrorLogger(ErrorLogger errorLogger){
		mErrorLogger = errorLogger;
	}

	public static void log(String tag, String content) {
		if (null == mErrorLogger) {
			return;
		}
		// Null or empty content is dropped, but tag is passed on unchecked.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		mErrorLogger.log(tag, content);
	}

	public interface ErrorLogger {
		public void log(String tag, String content);
	}

}

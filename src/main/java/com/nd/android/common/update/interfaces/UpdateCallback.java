package com.nd.android.common.update.interfaces;

/**
 * Receives the outcome of an update: the downloaded file's path (or "back_down_tag" after a
 * background download), or a result code with its message.
 */
public interface UpdateCallback {
	void onUpdateStart(String path);

	void onUpdateProgress(String code, String message);
}

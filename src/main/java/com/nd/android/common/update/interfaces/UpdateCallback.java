package com.nd.android.common.update.interfaces;

/**
 * Receives update progress; both calls carry the version name being updated.
 */
public interface UpdateCallback {
	void onUpdateStart(String versionName);

	void onUpdateProgress(String versionNmae, String processStr);
}

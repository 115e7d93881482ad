package com.nd.android.common.update.interfaces;

public interface VersionProvider {
	/**
	 * Looks up version details for a version code and may throw any exception.
	 */
	IVersionEntity fetchVersionEntity(String versionCode) throws Exception;
	String getVersionName();
}

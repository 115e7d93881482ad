package com.nd.android.common.update.interfaces;

public interface VersionProvider {
	/**
	 * Parses the version service's response into version details and may throw any exception.
	 */
	IVersionEntity fetchVersionEntity(String response) throws Exception;
	String getVersionServiceUrl();
}

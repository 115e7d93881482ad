package com.nd.android.skin.callback;

/**
 * Progress of a skin load.
 */
public interface SkinLoaderListener {
	void onStart();

	void onSuccess();

	void onFailed();
}

/*
 * Forwards download manager events for the bound presenter to its view, keyed by the filePath
 * string the manager supplies. On completion it first looks up the download record to find the
 * local absolute path. A failed download is reported to the view as a cancellation, and the error
 * code is dropped.
 */
package com.nd.module_im.chatfilelist.presenter.impl;

import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.sdp.imapp.fix.Hack;

class DownloadProgressListener implements DownloadObserver.OnDownloadLisener {
	final BaseFilePresenter presenter;

	DownloadProgressListener(BaseFilePresenter presenter) {
		this.presenter = presenter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onPause(String filePath) {
		presenter.view.onDownloadPaused(filePath);
	}

	@Override
	public void onComplete(String filePath) {
		String absPath = null;
		try {
			// A lookup that throws or finds nothing leaves absPath null, and the view is still
			// told that the download completed.
			IDownloadInfo info = presenter.downloadManager.getDownloadInfo(presenter.context, BaseDownloadInfo.class, filePath);
			if (info != null) {
				absPath = info.getFilePath();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		presenter.view.onDownloadComplete(filePath, absPath);
	}

	@Override
	public void onProgress(String filePath, long currentSize, long totalSize) {
		presenter.view.onDownloadProgress(filePath, currentSize, totalSize);
	}

	@Override
	public void onCancel(String filePath) {
		presenter.view.onDownloadCancelled(filePath);
	}

	/**
	 * The view gets no separate failure callback, so an error looks the same to it as a user
	 * cancel.
	 */
	@Override
	public void onError(String filePath, int errorCode) {
		presenter.view.onDownloadCancelled(filePath);
	}

}

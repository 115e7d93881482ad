/*
 * Runs one delete when subscribed. The file service and the device cache go first, then the
 * download task and the local copy, and the call ends either in onNext(true) and onCompleted or in
 * onError.
 */
package com.nd.module_im.chatfilelist.presenter.impl;

import com.nd.module_im.chatfilelist.dao.FileSessionProvider;
import com.nd.module_im.chatfilelist.model.FileItem;
import com.nd.module_im.chatfilelist.model.FileRow;
import com.nd.module_im.chatfilelist.utils.FileUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

/**
 * Deletes a listed file on an io thread: from the chat's list on the file service, then its
 * download task and downloaded copy on this device.
 */
class DeleteDownloadQuery implements Observable.OnSubscribe<Boolean> {
	final BaseFilePresenter presenter;
	final FileItem item;

	DeleteDownloadQuery(BaseFilePresenter presenter, FileItem item) {
		this.presenter = presenter;
		this.item = item;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Subscriber<? super Boolean> subscriber) {
		try {
			// deleteFileRow reads only the key and the url, so a bare row with those two is
			// enough.
			FileRow row = new FileRow();
			row.setRecordKey(item.getRecordKey());
			row.setUrl(item.getUrl());
			// If this throws, nothing local is touched: the task and the file stay, and the
			// subscriber gets onError.
			FileSessionProvider.deleteFileRow(row, presenter.chatType, presenter.targetId);
			presenter.downloadManager.cancel(presenter.context, FileUtil.getTaskKey(item.getUrl()));
			if (item.getFilePath() != null) {
				File file = new File(item.getFilePath());
				if (file.exists()) {
					file.delete();
				}
			}
			subscriber.onNext(true);
			subscriber.onCompleted();
		} catch (Exception e) {
			subscriber.onError(e);
		}
	}
}

/*
 * Sets up download options for one FileItem and asks the presenter's download manager to start it
 * under taskKey with the item's md5. It then emits the same item with its state set to
 * TRANSMITTING and completes.
 */
package com.nd.module_im.chatfilelist.presenter.impl;

import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.options.Md5TempFileNameStragedy;
import com.nd.module_im.chatfilelist.model.FileItem;
import com.nd.module_im.chatfilelist.model.FileTransmitState;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.SdCardUtils;
import rx.Observable;
import rx.Subscriber;

/**
 * Starts (or resumes) the download of a listed file on an io thread, under its own name in the
 * cache folder, and marks the item as transferring.
 */
class StartDownloadQuery implements Observable.OnSubscribe<FileItem> {
	final BaseFilePresenter presenter;
	final FileItem item;
	final String taskKey;

	StartDownloadQuery(BaseFilePresenter presenter, FileItem item, String taskKey) {
		this.presenter = presenter;
		this.item = item;
		this.taskKey = taskKey;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Subscriber<? super FileItem> subscriber) {
		try {
			// The file keeps the item's name, and its temporary file name comes from
			// Md5TempFileNameStragedy.
			DownloadOptionsBuilder builder = new DownloadOptionsBuilder()
					.fileName(item.getName())
					.tempFileNameStragedy(new Md5TempFileNameStragedy());
			String cacheDir = SdCardUtils.getSDCardCacheDir(presenter.context);
			// When the cache folder is null or empty, no parent path is set on the builder.
			if (cacheDir != null && cacheDir.length() > 0) {
				builder.parentDirPath(cacheDir);
			}
			presenter.downloadManager.start(presenter.context, taskKey, item.getMd5(), builder.build());
			// The state is set only after start returns. If start throws, the item keeps its old
			// state and onError is called instead.
			item.setState(FileTransmitState.TRANSMITTING);
			subscriber.onNext(item);
			subscriber.onCompleted();
		} catch (Exception e) {
			subscriber.onError(e);
		}
	}
}

package com.nd.module_im.chatfilelist.presenter.impl;

import com.nd.module_im.chatfilelist.model.FileItem;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Shows the started download on the main thread; a failure to start is reported as a cancel of
 * the task.
 */
class StartDownloadSubscriber extends Subscriber<FileItem> {
	final BaseFilePresenter presenter;
	final String taskKey;

	StartDownloadSubscriber(BaseFilePresenter presenter, String taskKey) {
		this.presenter = presenter;
		this.taskKey = taskKey;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onNext(FileItem item) {
		presenter.view.updateItem(item);
	}

	@Override
	public void onCompleted() {
	}

	@Override
	public void onError(Throwable e) {
		presenter.view.onDownloadCancelled(taskKey);
	}
}

/*
 * Forwards a delete outcome for one FileItem to the presenter's view, and closes the progress
 * dialog when the stream ends either way.
 */
package com.nd.module_im.chatfilelist.presenter.impl;

import com.nd.module_im.chatfilelist.model.FileItem;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Tells the view on the main thread whether the file was deleted.
 */
class DeleteDownloadSubscriber extends Subscriber<Boolean> {
	final BaseFilePresenter presenter;
	final FileItem item;

	DeleteDownloadSubscriber(BaseFilePresenter presenter, FileItem item) {
		this.presenter = presenter;
		this.item = item;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onNext(Boolean deleted) {
		presenter.view.onDeleteResult(deleted, item);
	}

	@Override
	public void onCompleted() {
		presenter.view.hideProgressDialog();
	}

	@Override
	public void onError(Throwable e) {
		presenter.view.hideProgressDialog();
		// An error still produces a result for this item, reported as not deleted, so the view
		// gets an answer even when no value arrived.
		presenter.view.onDeleteResult(false, item);
	}
}

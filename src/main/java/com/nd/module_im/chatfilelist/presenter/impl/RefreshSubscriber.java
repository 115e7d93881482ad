package com.nd.module_im.chatfilelist.presenter.impl;

import com.nd.module_im.chatfilelist.model.FileListResult;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Hands a loaded page to the view on the main thread; completion and error clear
 * refreshSubscription so that the next refresh can run.
 */
class RefreshSubscriber extends Subscriber<FileListResult> {
	final BaseFilePresenter presenter;

	RefreshSubscriber(BaseFilePresenter presenter) {
		this.presenter = presenter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onNext(FileListResult result) {
		presenter.onResultReady(result);
		presenter.view.showFileList(result);
	}

	@Override
	public void onCompleted() {
		presenter.view.hideProgressDialog();
		presenter.refreshSubscription = null;
	}

	@Override
	public void onError(Throwable e) {
		presenter.view.hideProgressDialog();
		presenter.refreshSubscription = null;
		presenter.view.showError(e.getMessage(), e instanceof Exception ? (Exception) e : new Exception(e));
	}
}

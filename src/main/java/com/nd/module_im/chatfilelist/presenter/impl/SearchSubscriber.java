package com.nd.module_im.chatfilelist.presenter.impl;

import com.nd.module_im.chatfilelist.model.FileItem;
import com.nd.module_im.chatfilelist.model.FileListPage;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Hands a page of search results to the view on the main thread and hides the loading indicator
 * when the search ends.
 */
class SearchSubscriber extends Subscriber<FileListPage> {
	final BaseFilePresenter presenter;
	final String keyword;

	SearchSubscriber(BaseFilePresenter presenter, String keyword) {
		this.presenter = presenter;
		this.keyword = keyword;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onNext(FileListPage page) {
		presenter.view.showFileListPage((FileListPage<FileItem>) page);
	}

	@Override
	public void onCompleted() {
		presenter.view.showLoading(false);
		presenter.searchSubscription = null;
	}

	@Override
	public void onError(Throwable e) {
		presenter.view.showLoading(false);
		presenter.searchSubscription = null;
		presenter.view.showError(e.getMessage(), e instanceof Exception ? (Exception) e : new Exception(e));
	}
}

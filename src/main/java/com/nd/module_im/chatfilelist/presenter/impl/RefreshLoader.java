/*
 * Builds one FileListResult and emits it once, then completes. It fills a row list through
 * fetchPage, whose return value says whether more pages exist, and then converts the rows to
 * items.
 */
package com.nd.module_im.chatfilelist.presenter.impl;

import com.nd.module_im.chatfilelist.model.FileItem;
import com.nd.module_im.chatfilelist.model.FileListResult;
import com.nd.module_im.chatfilelist.model.FileRow;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads a page of the file list on an io thread: the listed files (fetchPage) and, on the first
 * page, the files this user is sending before them.
 */
class RefreshLoader implements Observable.OnSubscribe<FileListResult> {
	final BaseFilePresenter presenter;
	final boolean loadMore;
	final long lastUpdateTime;

	RefreshLoader(BaseFilePresenter presenter, boolean loadMore, long lastUpdateTime) {
		this.presenter = presenter;
		this.loadMore = loadMore;
		this.lastUpdateTime = lastUpdateTime;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Subscriber<? super FileListResult> subscriber) {
		try {
			List<FileRow> rows = new ArrayList<>();
			// fetchPage fills rows as an output parameter, and its return value becomes hasMore.
			boolean hasMore = presenter.fetchPage(loadMore, lastUpdateTime, rows);
			List<FileItem> items = new ArrayList<>();
			// On a fresh load the local tasks are added first so they head the list. A load-more
			// page carries only fetched rows.
			if (!loadMore) {
				items.addAll(presenter.toTaskItems(presenter.loadLocalTasks()));
			}
			items.addAll(presenter.convertToItems(rows));
			FileListResult result = new FileListResult();
			result.setLoadMore(loadMore);
			result.setHasMore(hasMore);
			result.setItems(items);
			subscriber.onNext(result);
			subscriber.onCompleted();
		} catch (Exception e) {
			subscriber.onError(e);
		}
	}
}

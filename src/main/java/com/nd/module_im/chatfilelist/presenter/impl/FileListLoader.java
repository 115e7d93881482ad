/*
 * Searches this presenter's chat for files matching a keyword and emits one FileListPage on
 * subscription. Online it asks the fetcher for a page of 20, newest first, filtered to rows before
 * updateTime when loading more. Offline it searches the local copy and reports no more pages. Rows
 * become items through presenter.convertToItems, so subclass overrides apply. Errors are logged
 * and sent to onError, and onCompleted always follows in finally.
 */
package com.nd.module_im.chatfilelist.presenter.impl;

import com.nd.module_im.chatfilelist.ChatFileManager;
import com.nd.module_im.chatfilelist.model.FileListPage;
import com.nd.module_im.chatfilelist.model.FileRow;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import rx.Observable;
import rx.Subscriber;

class FileListLoader implements Observable.OnSubscribe {
	final BaseFilePresenter presenter;
	final String keyword;
	final boolean loadMore;
	final long updateTime;

	FileListLoader(BaseFilePresenter presenter, String keyword, boolean loadMore, long updateTime) {
		this.presenter = presenter;
		this.keyword = keyword;
		this.loadMore = loadMore;
		this.updateTime = updateTime;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Object t) {
		Subscriber<? super FileListPage> subscriber = (Subscriber<? super FileListPage>) t;
		queryFiles(subscriber);
	}

	/**
	 * The page carries the keyword it was built for, so a result can be matched to its search.
	 */
	public void queryFiles(Subscriber<? super FileListPage> subscriber) {
		try {
			FileListPage listResult = new FileListPage();
			listResult.setKeyword(keyword);
			List<FileRow> fileInfoList;
			if (NetWorkUtils.isNetworkAvaiable(presenter.context)) {
				String query = null;
				if (loadMore) {
					query = "updateAt lt " + updateTime;
				}
				fileInfoList = ChatFileManager.getInstance().getFetcher().searchPage(keyword, query, 20, "updateAt desc", presenter.chatType, presenter.targetId);
				// A full page of 20 reports that more may exist, and 7 reports the end; offline
				// results always report the end.
				listResult.setHasMore(fileInfoList.size() == 20);
			} else {
				fileInfoList = ChatFileManager.getInstance().getFetcher().searchLocal(keyword, presenter.chatType, presenter.targetId);
				listResult.setHasMore(false);
			}
			// Runs on the io thread, so the download lookups, and in subclasses any blocking
			// transfer queries, stay off the main thread.
			listResult.setItems(presenter.convertToItems(fileInfoList));
			listResult.setLoadMore(loadMore);
			subscriber.onNext(listResult);
		} catch (Exception e) {
			e.printStackTrace();
			subscriber.onError(e);
		} finally {
			subscriber.onCompleted();
		}
	}
}

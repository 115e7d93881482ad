/*
 * Runs one user search for a keyword, page and page size on the subscribing thread and always
 * emits the parameter object itself, with the sorted users placed in its users field. An empty
 * keyword skips the query and emits params with users null. A DaoException is logged and passed to
 * onError. Any other exception is only printed, and the search goes on to emit and complete.
 */
package com.nd.android.mycontact.orgtree;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.mycontact.presenter.IOrgTreePresenter;
import com.nd.android.mycontact.util.UserSorter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

/**
 * 搜索命令
 * 
 * 
 */
class SearchOnSubscribe implements Observable.OnSubscribe {

	final OrgTreePresenter presenter;

	/**
	 * This object is both the request and the result: the search writes its users field in place.
	 */
	final IOrgTreePresenter.SearchParam searchParam;

	SearchOnSubscribe(OrgTreePresenter presenter, IOrgTreePresenter.SearchParam searchParam) {
		this.presenter = presenter;
		this.searchParam = searchParam;
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Object obj) {
		emitSearchResult((Subscriber) obj);
	}

	/**
	 * 拉取搜索数据
	 * 
	 * @param subscriber
	 *            数据接收者
	 */
	public void emitSearchResult(Subscriber<? super IOrgTreePresenter.SearchParam> subscriber) {
		// The reset makes sure an empty keyword, or a failure before the query returns, leaves no
		// users in the result.
		searchParam.users = null;
		if(!TextUtils.isEmpty(searchParam.keyword)) {
			try {
				// The keyword, page size and page number are passed through unchanged from the
				// caller of search.
				searchParam.users = presenter.org.searchUsers(searchParam.keyword, searchParam.num, searchParam.page);

				if(searchParam.users != null) {
					Log.e("searchParam", "searchParam.mList" + searchParam.users.size() + " searchParam.num "
							+ searchParam.num + " searchParam.page " + searchParam.page);
				} else {
					Log.e("searchParam", "searchParam.mList is empty searchParam.num " + searchParam.num
							+ " searchParam.page " + searchParam.page);
				}

				if(searchParam.users != null) {
					// Sorting happens in place on the returned list, so the emitted params carry
					// the sorted order.
					UserSorter.sortUsersByName(searchParam.users);
				}
			} catch (DaoException e) {
				e.printStackTrace();
				if(!TextUtils.isEmpty(e.getMessage())) {
					Logger.e(OrgTreePresenter.class, "searchOrg:" + e.getMessage());
				} else {
					Logger.e(OrgTreePresenter.class, "searchOrg: not error message!");
				}
				subscriber.onError(e);
			} catch (Exception e) {
				// 其他类型的异常不回调给上层
				e.printStackTrace();
			}
		}
		subscriber.onNext(searchParam);
		subscriber.onCompleted();
	}
}

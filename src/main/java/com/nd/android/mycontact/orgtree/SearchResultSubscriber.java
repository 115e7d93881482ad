/*
 * Delivers search results to the view on the main thread. A normal result passes the filled
 * parameter object and then signals completion. On error, the view still gets the parameter object
 * captured at construction, followed by a load-failed message, so it always receives a result
 * object.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.presenter.IOrgTreePresenter;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * 处理搜索结果命令
 * 
 * 
 */
class SearchResultSubscriber extends Subscriber {

	final OrgTreePresenter presenter;

	/**
	 * This is the same object SearchOnSubscribe fills, so on error it holds whatever users were
	 * set before the failure, or null.
	 */
	final IOrgTreePresenter.SearchParam searchParam;

	SearchResultSubscriber(OrgTreePresenter presenter, IOrgTreePresenter.SearchParam searchParam) {
		this.presenter = presenter;
		this.searchParam = searchParam;
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onNext(Object obj) {
		showSearchResult((IOrgTreePresenter.SearchParam) obj);
	}

	@Override
	public void onCompleted() {
		// The view gets onSearchCompleted only on a normal end, not after onError.
		presenter.view.onSearchCompleted();
	}

	@Override
	public void onError(Throwable e) {
		// 出现异常的时候，也返回searchParam
		presenter.view.onSearchResult(searchParam);
		presenter.view.showMessage(R.string.tree_data_load_faild);
	}

	/**
	 * 显示搜索结果
	 * 
	 * @param obj
	 *            搜索参数及结果
	 */
	public void showSearchResult(IOrgTreePresenter.SearchParam obj) {
		presenter.view.onSearchResult(obj);
	}
}

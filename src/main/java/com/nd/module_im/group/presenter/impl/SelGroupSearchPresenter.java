/*
 * Searches locally stored discussions, groups and department groups by keyword for a selection
 * view. search() cancels any running search, runs the lookups on an IO thread and delivers the
 * combined list or the failure on the main thread. quit() cancels a search that has not finished.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.group.presenter.ISelGroupSearchPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupSearchType;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelGroupSearchPresenter implements ISelGroupSearchPresenter{

	IView mView;
	/**
	 * Holds the running search. It is null before the first search and again once a search
	 * completes or fails.
	 */
	Subscription mSearchSub;

	public SelGroupSearchPresenter(IView mView) {
		this.mView = mView;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void search(final String keyword) {
		if (mSearchSub != null) {
			mSearchSub.unsubscribe();
		}

		mSearchSub = Observable.create(new Observable.OnSubscribe<List<Group>>() {
			@Override
			public void call(Subscriber<? super List<Group>> subscriber) {
				// Any exception, including one thrown by searchGroup, goes to onError, so the view
				// receives onSearchFaild instead of the app crashing.
				try {
					subscriber.onNext(searchGroup(keyword));
					subscriber.onCompleted();
				} catch (Exception e) {
					e.printStackTrace();
					subscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Group>>() {
			@Override
			public void onCompleted() {
				mSearchSub = null;
			}

			@Override
			public void onError(Throwable e) {
				mSearchSub = null;
				mView.onSearchFaild(e);
			}

			@Override
			public void onNext(List<Group> discussions) {
				mView.onSearchSuccess(discussions);
			}
		});
	}

	@Override
	public void quit() {
		if (mSearchSub != null){
			mSearchSub.unsubscribe();
		}
	}

	public List<Group> searchGroup(String keyword) throws ResourceException, DbException {
		List<Group> groups = new ArrayList<>();
		// Results are appended as discussions, then groups, then department groups, each read from
		// offset 0 with Integer.MAX_VALUE as the size, so no paging applies. A null from any query
		// makes addAll throw NullPointerException.
		groups.addAll(_IMManager.instance.getMyGroups().searchGroup(GroupSearchType.DiscussionSearchFromDatabase, keyword, 0, Integer.MAX_VALUE));
		groups.addAll(_IMManager.instance.getMyGroups().searchGroup(GroupSearchType.GroupSearchFromDatabase, keyword, 0, Integer.MAX_VALUE));
		groups.addAll(_IMManager.instance.getMyGroups().searchGroup(GroupSearchType.DepartmentGroupSearchFromDatabase, keyword, 0, Integer.MAX_VALUE));
		return groups;
	}
}

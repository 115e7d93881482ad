/*
 * Reads and edits a group's introduction text for an IGroupMessagePresenter.View. get() reads the
 * introduction from the locally cached group's extended info, while modify() sends the new text
 * through the SDK's modification observable. Both run on the IO scheduler, report to the view on
 * the main thread, and add their subscription to one composite that cannelAll ends.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.group.presenter.IGroupMessagePresenter;
import com.nd.module_im.group.util.ErrorMessageUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupEditInstructionPresenter implements IGroupMessagePresenter {

	Context mContext;
	IGroupMessagePresenter.View mView;
	long mGroupId;
	/**
	 * Holds every request of this presenter; once it is unsubscribed by cannelAll, any
	 * subscription added later is unsubscribed at once.
	 */
	private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

	public GroupEditInstructionPresenter(IGroupMessagePresenter.View view,Context context, long groupId) {
		mGroupId = groupId;
		mView = view;
		mContext = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void modify(final String intro) {

		// Changes the group's "introduction" field on the IO thread; the modified fields come back
		// as a map.
		Subscription subscription = _IMManager.instance
				.getMyGroups().getModificationObservable(mGroupId, "introduction", intro)
		        .subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Map<String,Object>>() {
					
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						String msg = ErrorMessageUtil.getErrorMessage(e, R.string.im_chat_modify_group_intro_error);
						mView.toast(msg);
					}

					@Override
					public void onNext(Map<String,Object> intro) {
						mView.toast(mContext.getString(R.string.im_chat_modify_group_introduction_success));
						// The view gets the value stored under "introduction" in the returned map,
						// not the string that was sent.
						mView.onModifySuccess((String) intro.get("introduction"));
					}
				});
		mCompositeSubscription.add(subscription);
	}

	@Override
	public void get() {
		Subscription subscription = Observable.create(new Observable.OnSubscribe<String>() {

			@Override
			public void call(Subscriber<? super String> subscriber) {
				if(!subscriber.isUnsubscribed()){
					String intro;
					try {
						// Reads the cached group's extended info; if the "introduction" key is
						// absent, Map.get yields null and that null reaches onGetSuccess.
						intro = (String) _IMManager.instance
								.getMyGroups().getLocalGroupByGid(mGroupId)
								.getGroupExtInfo().get("introduction");
					} catch (ResourceException e) {
						e.printStackTrace();
						intro = "";
						subscriber.onError(e);
					}
					subscriber.onNext(intro);
					subscriber.onCompleted();
				}
			}
		})
				.subscribeOn(Schedulers.io())
		        .observeOn(AndroidSchedulers.mainThread())
		        .subscribe(new Subscriber<String>() {
			
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				String msg = ErrorMessageUtil.getErrorMessage(e, R.string.im_chat_fetch_group_detail_failed);
				mView.toast(msg);
			}

			@Override
			public void onNext(String s) {
				mView.onGetSuccess(s);
			}
		});
		mCompositeSubscription.add(subscription);
	}

	@Override
	public void cannelAll() {
		// After this the presenter cannot start new requests, since the composite stays
		// unsubscribed.
		mCompositeSubscription.unsubscribe();
	}
}

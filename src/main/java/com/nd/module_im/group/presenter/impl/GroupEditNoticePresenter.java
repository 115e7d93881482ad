/*
 * Posts and reads a group's notice for an IGroupMessagePresenter.View. modify() posts the new
 * notice through the locally cached group object and, on success, updates the view and fires the
 * app-wide "im_group_notice_modify_success" event carrying the group id. get() reads the current
 * notice from the cached group's extended info. Both run on the IO scheduler, report on the main
 * thread, and are kept in one composite that cannelAll unsubscribes.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.group.presenter.IGroupMessagePresenter;
import com.nd.module_im.group.util.ErrorMessageUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.group.model.GroupNotice;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupEditNoticePresenter implements IGroupMessagePresenter {

	Context mContext;
	IGroupMessagePresenter.View mView;
	long mGroupId;
	/**
	 * Holds every request of this presenter; once cannelAll unsubscribes it, any subscription
	 * added later is unsubscribed at once.
	 */
	private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
	

	public GroupEditNoticePresenter(IGroupMessagePresenter.View view, Context context, long groupId) {
		mGroupId = groupId;
		mView = view;
		mContext = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}


	@Override
	public void modify(final String notice) {
		Subscription subscription = Observable.create(new Observable.OnSubscribe<GroupNotice>() {

			@Override
			public void call(Subscriber<? super GroupNotice> subscriber) {
				if(!subscriber.isUnsubscribed()){

					// Uses the group from the local cache; the post itself is made through that
					// Group object.
					Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGroupId);

					GroupNotice subject = null;
					try {
						subject = group.postNotice(notice);
					} catch (ResourceException e) {
						e.printStackTrace();
						subscriber.onError(e);
					}

					// A null result from postNotice is reported as an error with a bare Throwable,
					// so the toast uses whatever ErrorMessageUtil gives for it with the
					// create-failed string.
					if (subject == null) {
						subscriber.onError(new Throwable());
					} else {
						subscriber.onNext(subject);
						subscriber.onCompleted();
					}
				}
			}
		})
                .subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<GroupNotice>() {

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						String msg = ErrorMessageUtil.getErrorMessage(e, R.string.im_chat_group_notice_create_failed);
						mView.toast(msg);
					}

					@Override
					public void onNext(GroupNotice subject) {
						mView.toast(mContext.getString(R.string.im_chat_group_notice_create_ok));
						mView.onModifySuccess(subject.getContent());
						// Only a successful post triggers the event, with the id turned into a
						// string, for example 12345 becomes "12345".
						notifyOtherModifySucs(String.valueOf(mGroupId));
					}
				});
		mCompositeSubscription.add(subscription);
	}
	
	/**
	 * Broadcasts through AppFactory with the key "gid" so other parts of the app can react to the
	 * changed notice.
	 */
	final void notifyOtherModifySucs(String id) {
		MapScriptable mapScriptable = new MapScriptable();
		mapScriptable.put("gid", id);
		AppFactory.instance().triggerEvent(mContext, "im_group_notice_modify_success", mapScriptable);
	}

	@Override
	public void get() {
		Subscription subscription = Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(Subscriber<? super String> subscriber) {
				if(!subscriber.isUnsubscribed()){

					String notice;
					try {
						notice = (String) _IMManager.instance
								.getMyGroups().getLocalGroupByGid(mGroupId)
								.getGroupExtInfo().get("notice");
					} catch (ResourceException e) {
						e.printStackTrace();
						notice = "";
						subscriber.onError(e);
						// Returning here means a failed read delivers only onError, with no onNext
						// or onCompleted.
						return;
					}

					// If the cached extended info has no "notice" key, Map.get yields null and the
					// view receives null.
					subscriber.onNext(notice);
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
		// Unsubscribing the composite rather than clearing it leaves the presenter unable to run
		// later requests.
		mCompositeSubscription.unsubscribe();
	}

}

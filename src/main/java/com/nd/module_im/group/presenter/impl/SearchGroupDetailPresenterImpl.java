/*
 * Backs a group detail screen opened from search. It loads whether the current user already
 * belongs to a group, along with the group's ext info map, and pushes the name, join policy,
 * intro, member count and avatar to the view. It also runs direct joins and join applications.
 * Loads and joins run on the io scheduler, deliver on the main thread, and are held in one
 * CompositeSubscription. SDK observers registered in the constructor reload the detail or tell the
 * view of removal. release unsubscribes everything and unregisters them. mGid decides which SDK
 * events concern this screen.
 */
package com.nd.module_im.group.presenter.impl;

import android.util.Pair;

import com.nd.module_im.group.presenter.ISearchGroupDetailPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupInfo;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.GroupMemberModificationInfo;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchGroupDetailPresenterImpl  implements ISearchGroupDetailPresenter{

	ISearchGroupDetailView mView;
	long mGid;
	/**
	 * Holds the detail load and both join subscriptions, so release can cancel them together.
	 */
	private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
	/**
	 * When the shown group is added to the user's groups, for example after a successful join, the
	 * detail is reloaded. toBlocking runs the load and setDetailToView on whatever thread the SDK
	 * uses to call the observer, not the main thread.
	 */
	private IGroupChangedObserver mGroupChangedObserver = new IGroupChangedObserver() {
		@Override
		public void onGroupAdded(long gid) {
			if (gid == mGid) {
				setDetailToView(getGroupDetailObservable(gid).toBlocking().first());
			}
		}

		@Override
		public void onGroupInfoChanged(GroupInfo groupInfo) {

		}

		@Override
		public void onGroupRemoved(long gid) {
			if(mGid==gid){
				// The view is told only when the removed group is the one on screen; the event for
				// any other gid is ignored.
				mView.onGroupRemovedByOwner();
			}

		}
	};

	/**
	 * Member additions or removals in the shown group trigger the same blocking reload, so the
	 * member count stays current. Member edits are ignored.
	 */
	private IGroupMemberChangedObserver mGroupMemberChangedObserver = new IGroupMemberChangedObserver() {
		@Override
		public void onGroupMemberAdded(long l, List<GroupMember> list) {
			if(l==mGid){
				setDetailToView(getGroupDetailObservable(l).toBlocking().first());
			}
		}

		@Override
		public void onGroupMemberRemoved(long l, List<String> list) {
			if(l==mGid){
				setDetailToView(getGroupDetailObservable(l).toBlocking().first());
			}
		}

		@Override
		public void onGroupMemberEdited(GroupMemberModificationInfo groupMemberModificationInfo) {

		}
	};

	public SearchGroupDetailPresenterImpl(ISearchGroupDetailView view) {
		mView = view;
		// Both observers stay registered until release removes them, so the view keeps getting
		// calls until then.
		_IMManager.instance.getMyGroups().addGroupChangedObserver(mGroupChangedObserver);
		_IMManager.instance.getMyGroups().addGroupMemberChangedObserver(mGroupMemberChangedObserver);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void getGroupDetail(long gid) {
		// mGid is set before the load starts, so observer events for this gid are handled even
		// before the first detail arrives.
		mGid = gid;
		Subscription subscription = this.getGroupDetailObservable(gid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Pair<Boolean, Map<String, Object>>>() {
					@Override
					public void call(Pair<Boolean, Map<String, Object>> groupDetail) {
						setDetailToView(groupDetail);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						mView.onGetGroupDetailError(throwable);
						throwable.printStackTrace();
					}
				}, new Action0() {
					@Override
					public void call() {

					}
				});
		mCompositeSubscription.add(subscription);
	}

	/**
	 * The membership flag is true only when the local group list holds this gid with a positive
	 * id. The ext info is fetched separately through a new Group(gid), so it can be read even for
	 * groups the user has not joined.
	 */
	private Observable<Pair<Boolean, Map<String, Object>>> getGroupDetailObservable(final long gid) {
		return Observable.create(
                new Observable.OnSubscribe<Pair<Boolean, Map<String, Object>>>() {
					@Override
					public void call(Subscriber<? super Pair<Boolean, Map<String, Object>>> subscriber) {
						// A load that was already cancelled emits nothing.
						if (!subscriber.isUnsubscribed()) {
							// For example, a gid that is absent from the local groups leaves the
							// flag false, so the view can offer joining.
							boolean isMemberInGroup = false;
							Map<String, Object> groupExtInfo = null;
							Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);

							if (group != null && group.getGid() > 0) {
								isMemberInGroup = true;
							}

							try {
								groupExtInfo = new Group(gid).getGroupExtInfo();
							} catch (ResourceException e) {
								e.printStackTrace();
                                subscriber.onError(e);
							}
							subscriber.onNext(new Pair<Boolean, Map<String, Object>>(isMemberInGroup, groupExtInfo));
                            subscriber.onCompleted();
						}

					}
				}
		);
	}

	@Override
	public void setDetailToView(Pair<Boolean, Map<String, Object>> p) {
		Map<String, Object> groupDetail = p.second;
		// The map's "gid" must be stored as an Integer for this cast. That int is what
		// setRequestJoinPolicy and setAvatar receive.
		int gid = (Integer) groupDetail.get("gid");
		mView.setGroupName((String) groupDetail.get("gname"));
		mView.setRequestJoinPolicy(gid,p.first, (Integer) groupDetail.get("request_policy"));
		mView.setIntro((String) groupDetail.get("introduction"));
		mView.setMemberCount((Integer) groupDetail.get("member_num"));
		mView.setAvatar(gid);
		// mGid is rebuilt from the map's value by string concatenation and parsing; for example,
		// Integer 1001 gives "1001" and then 1001L. Later observer events then match the group
		// actually shown.
		mGid = Long.parseLong(groupDetail.get("gid")+"");
	}

	@Override
	public void release() {
		if(mCompositeSubscription!=null){
			// This ends pending loads and joins. Removing the observers below stops SDK events
			// from reaching this presenter.
			mCompositeSubscription.unsubscribe();
		}
		_IMManager.instance.getMyGroups().removeGroupChangedObserver(mGroupChangedObserver);
		_IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(mGroupMemberChangedObserver);
	}

	@Override
	public void joinGroupDirect(final long gid) {
		// A direct join passes an empty apply text. The view gets the gid narrowed to int and the
		// result type.
		Subscription subscription = this.getJoinGroupObservable(gid,"")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<GroupJoinResult>() {
					@Override
					public void call(GroupJoinResult groupJoinResult) {
						mView.onJoinDirectResult((int)gid,groupJoinResult.getType());
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						mView.onJoinDirectError(throwable);
						throwable.printStackTrace();
					}
				}, new Action0() {
					@Override
					public void call() {

					}
				});
		mCompositeSubscription.add(subscription);
	}

	@Override
	public void applyJoinGroup(long gid, String apply) {
		// The user's application text is passed unchanged. The view gets only the result type, or
		// the error.
		Subscription subscription = this.getJoinGroupObservable(gid,apply)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<GroupJoinResult>() {
					@Override
					public void call(GroupJoinResult groupJoinResult) {
						mView.onApplyJoinResult(groupJoinResult.getType());
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						mView.onApplyJoinError(throwable);
						throwable.printStackTrace();
					}
				}, new Action0() {
					@Override
					public void call() {

					}
				});
		mCompositeSubscription.add(subscription);
	}

	/**
	 * joinGroup runs synchronously inside the subscriber. Any Exception it throws becomes onError,
	 * which reaches the error handlers of both joinGroupDirect and applyJoinGroup.
	 */
	private Observable<GroupJoinResult> getJoinGroupObservable(final long gid, final String apply) {
		return Observable.create(
			new Observable.OnSubscribe<GroupJoinResult>() {
				@Override
				public void call(Subscriber<? super GroupJoinResult> subscriber) {
					try {
						subscriber.onNext(_IMManager.instance.getMyGroups().joinGroup(gid, apply));
						subscriber.onCompleted();
					} catch (Exception e) {
						subscriber.onError(e);
						e.printStackTrace();
					}
				}
			}
		);
	}
}

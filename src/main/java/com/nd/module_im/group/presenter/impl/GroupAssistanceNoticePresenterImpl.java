/*
 * Drives the group assistant notice screen: it reads the related-group list, deletes entries, and
 * approves or denies group invitations, reporting each outcome to the View. Each request runs its
 * SDK call on the IO scheduler and delivers results on the Android main thread. mSubscription and
 * mDeleteSubscription hold the list read and the delete that are in flight. Each stays non-null
 * while its request runs and is reset by that request's callbacks, so a second request of the same
 * kind is ignored until then. Invitation requests may overlap and share one composite, and
 * onDestroy cancels all three kinds.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.group.presenter.GroupAssistanceNoticePresenter;
import com.nd.module_im.group.util.ErrorMessageUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nd.sdp.android.im.contact.group.GroupInnerUtil;
import nd.sdp.android.im.contact.group.model.RelatedGroup;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupAssistanceNoticePresenterImpl implements GroupAssistanceNoticePresenter {

    static final String TAG = GroupAssistanceNoticePresenterImpl.class.getSimpleName();
    final View mView;
    /**
     * The list read in flight, or null when none is running; loadData uses it to avoid starting a
     * second read.
     */
    Subscription mSubscription;
    /**
     * The delete in flight, or null; delete() ignores new calls while it is set.
     */
    Subscription mDeleteSubscription;
    /**
     * Collects every invitation request so onDestroy can cancel them together; clear() keeps it
     * usable afterwards, unlike unsubscribe().
     */
    private final CompositeSubscription mInvitationSubscription = new CompositeSubscription();

    public GroupAssistanceNoticePresenterImpl(View view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void loadData(){
        // GroupInnerUtil's state is checked first: while it is still loading or has failed, the
        // view is told so and no local read starts.
        if(GroupInnerUtil.INSTANCE.isLoadingRelatedGroup()){
            mView.loadingMessage();
        }else if(GroupInnerUtil.INSTANCE.isLoadRelatedGroupFailed()){
            mView.loadMessageFailed();
        }else if(mSubscription == null){
            mSubscription = getSubscription();
        }
    }

    @Override
    public void reloadData(){
        // Only shows the pending state and asks GroupInnerUtil to load again; this method does not
        // read or deliver the list itself.
        mView.pending(IMGlobalVariable.getContext().getString(R.string.im_chat_loading));
        if(mSubscription == null) {
            GroupInnerUtil.INSTANCE.loadRelatedGroup();
        }
    }

    @Override
    public void onDestroy(){
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if(mDeleteSubscription != null){
            mDeleteSubscription.unsubscribe();
            mDeleteSubscription = null;
        }
        // clear() rather than unsubscribe() lets later invitation calls still be added and run.
        mInvitationSubscription.clear();
    }

    @Override
    public void delete(RelatedGroup relatedGroup){
        // A single delete runs at a time; a tap during a running delete shows nothing and sends
        // nothing.
        if(mDeleteSubscription == null) {
            mView.pending(IMGlobalVariable.getContext().getString(R.string.im_chat_group_assistance_deleting));
            mDeleteSubscription =  getDeleteSubscription(relatedGroup.getGroupId());
        }
    }

    @Override
    public void approveInvitation(long groupId) {
        // Both approve and deny go through the same request and differ only in the flag passed to
        // the SDK.
        invitation(groupId, true);
    }

    @Override
    public void deniedInvitation(long groupId) {
        invitation(groupId, false);
    }

    private void invitation(final long groupId, final boolean isApproved) {
        mView.pending(IMGlobalVariable.getContext().getString(R.string.im_chat_group_assistance_operating_please_waiting));

        mInvitationSubscription.add(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                try {
                    // Sends the decision for the current user's URI; the returned Boolean is not
                    // inspected, so any value leads to the 'done' toast.
                    Boolean result = _IMManager.instance.getMyGroups().approveGroupInvitation(groupId, IMGlobalVariable.getCurrentUri(), isApproved);
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        mView.clearPending();

                        mView.toast(IMGlobalVariable.getContext().getString(R.string.im_chat_operate_done));

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.clearPending();
                        String msg = ErrorMessageUtil.getErrorMessage(throwable, R.string.im_chat_operation_failed);
                        mView.toast(msg);
                        throwable.printStackTrace();
                    }
                }));

    }

    /**
     * Reads the whole list on the IO thread via getRelatedGroups and hands it to the view on the
     * main thread.
     */
    private Subscription getSubscription() {
        return Observable.create(new Observable.OnSubscribe<List<RelatedGroup>>() {
            @Override
            public void call(Subscriber<? super List<RelatedGroup>> subscriber) {
                try {
                    subscriber.onNext(getRelatedGroups());
                } catch (DbException e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<RelatedGroup>>() {
                    @Override
                    public void onCompleted() {
                        // The pending indicator is cleared only on completion; RxJava does not
                        // call onCompleted after onError, so the error path relies on
                        // loadMessageFailed instead.
                        mView.clearPending();
                        // Resetting here and in onError lets the next loadData start a fresh read.
                        mSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSubscription = null;
                        mView.loadMessageFailed();
                    }

                    @Override
                    public void onNext(List<RelatedGroup> relatedGroups) {
                        // A null list leaves the view unchanged; an empty one is shown with the
                        // empty-message flag set, a non-empty one with it cleared.
                        if (relatedGroups != null) {
                            mView.setRelatedGroups(relatedGroups);
                            if(relatedGroups.size() > 0) {
                                mView.emptyMessage(false);
                            }else{
                                mView.emptyMessage(true);
                            }
                        }
                    }
                });
    }

    /**
     * Requests pages of maxCount, each starting after the items already read, and keeps going
     * while a page comes back full. For example, 40 groups give one request and the loop ends
     * because 40 < 100. A DbException from any request ends the read.
     */
    final List<RelatedGroup> getRelatedGroups() throws DbException {

        // 获取群助手列表
        List<RelatedGroup> itemList = new ArrayList<>();
        List<RelatedGroup> getLists;
        int maxCount = 100;
        do {
            // The offset is the count already read, so with 250 groups the requests start at 0,
            // 100 and 200, and the third returns 50 and ends the loop. With exactly 100 groups a
            // second request at offset 100 returns nothing and stops.
            getLists = _IMManager.instance.getMyGroups().getRelatedGroups(itemList.size(), maxCount);
            itemList.addAll(getLists);
        } while (getLists.size() >= maxCount);

        return itemList;
    }

    /**
     * Deletes one related group on the IO thread and reports the result to the view; the shown
     * list is not reloaded here.
     */
    private Subscription getDeleteSubscription(final long groupId){
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    subscriber.onNext(_IMManager.instance.getMyGroups().deleteRelatedGroup(groupId));
                } catch (ResourceException|DbException e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // Only logs; the view and mDeleteSubscription are updated in onNext or
                        // onError.
                        Logger.d(TAG, "onCompleted " + Arrays.toString(Thread.currentThread().getStackTrace()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.clearPending();
                        String msg = ErrorMessageUtil.getErrorMessage(e, R.string.im_chat_group_assistance_delete_failed);
                        mView.toast(msg);
                        mDeleteSubscription = null;
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        mView.clearPending();
                        mView.toast(IMGlobalVariable.getContext().getString(R.string.im_chat_group_assistance_deleted));
                        // Resetting here lets the next delete() go through.
                        mDeleteSubscription = null;
                    }
                });
    }
}

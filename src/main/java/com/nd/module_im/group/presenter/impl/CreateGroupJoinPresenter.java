/*
 * Drives group creation in two steps. It loads the join-policy templates and creates a group, each
 * as an RxJava call that runs on an io thread and delivers its result on the main thread. Each
 * operation first shows a loading or pending indicator on the view and hides it before reporting
 * success or failure. Both subscriptions are kept so that destroy can cancel them, and destroy
 * also nulls the view, which is why every callback checks it for null.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.module_im.group.presenter.ICreateGroupJoinPresenter;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinPolicyTempUpdateManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateGroupJoinPresenter implements ICreateGroupJoinPresenter {

    IView mView;

    private Subscription mLoadGroupJoinPolicySubscription;
    private Subscription mCreateGroupSubscription;

    public CreateGroupJoinPresenter(@NonNull IView view) {
        mView = view;
    }

    @Override
    public void loadGroupJoinPolicy(@NonNull Context context, @NonNull boolean fromCloud) {
        if (mView != null) {
            mView.showLoading();
        }
        // fromCloud is forwarded unchanged to the template manager; each list the observable emits
        // hides the loading indicator and is passed to the view.
        mLoadGroupJoinPolicySubscription = JoinPolicyTempUpdateManager.INSTANCE
                .getAllTemplateObservable(context, fromCloud)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<GroupJoinPolicy>>() {
                    // Completion does no work; the indicator is hidden only in onNext and onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.loadGroupJoinPolicyFailed(e);
                        }
                    }

                    @Override
                    public void onNext(List<GroupJoinPolicy> data) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.loadGroupJoinPolicySuccess(data, 0);
                        }
                    }
                });
    }

    @Override
    public void createGroup(
            @NonNull final String name,
            @NonNull final String introduction,
            @NonNull final List<String> uris,
            @NonNull final GroupMsgPolicy msgPolicy,
            @NonNull final GroupJoinPolicy joinPolicy,
            @NonNull final String roleTemplateId
    ){
        if (mView != null) {
            mView.showPending(R.string.im_chat_create_group);
        }
        // The SDK call returns the new Group synchronously, so it is wrapped in Observable.create
        // and run on the io scheduler, and any exception it throws is caught and sent to onError
        // instead of escaping the worker thread.
        Observable<Long> observable = Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                try {
                    Group group = _IMManager.instance.getMyGroups().createGroup(name, introduction, uris, msgPolicy, joinPolicy, roleTemplateId);
                    // Only the new group's id is emitted; the Group object itself stays inside
                    // this call.
                    subscriber.onNext(group.getGid());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });

        mCreateGroupSubscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.dismissPending();
                    mView.createGroupFailed(e);
                }
            }

            @Override
            public void onNext(Long groupId) {

                if (mView != null) {
                    // The pending indicator is dismissed before the view hears the result, in both
                    // the success and failure paths.
                    mView.dismissPending();
                    mView.createGroupSuccess(groupId);
                }
            }
        });
    }

    @Override
    public void destroy() {
        // The isUnsubscribed checks skip subscriptions that have already finished, and a null
        // field means that operation was never started.
        if (mLoadGroupJoinPolicySubscription != null && !mLoadGroupJoinPolicySubscription.isUnsubscribed()) {
            mLoadGroupJoinPolicySubscription.unsubscribe();
        }
        if (mCreateGroupSubscription != null && !mCreateGroupSubscription.isUnsubscribed()) {
            mCreateGroupSubscription.unsubscribe();
        }
        // Nulling the view after unsubscribing turns any callback already queued on the main
        // thread into a no-op.
        mView = null;
    }


}

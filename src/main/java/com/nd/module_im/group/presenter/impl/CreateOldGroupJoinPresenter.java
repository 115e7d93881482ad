/*
 * Creates a group through the SDK overload that takes a GroupJoinRequestPolicy instead of a
 * GroupJoinPolicy template, running the call on an io thread and reporting on the main thread. The
 * view is shown a pending indicator first. That indicator is dismissed before either
 * createOldGroupSuccess with the new gid or createOldGroupFailed with the error. destroy cancels
 * the one held subscription and nulls the view, so each callback checks the view for null.
 */
package com.nd.module_im.group.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.module_im.group.presenter.ICreateOldGroupJoinPresenter;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateOldGroupJoinPresenter implements ICreateOldGroupJoinPresenter {

    IView mView;

    private Subscription mCreateOldGroupSubscription;

    public CreateOldGroupJoinPresenter(@NonNull IView view) {
        mView = view;
    }


    @Override
    public void createOldGroup(
            @NonNull final String name,
            @NonNull final String introduction,
            @NonNull final GroupJoinRequestPolicy groupPrivacy,
            @NonNull final List<String> uris,
            @NonNull final GroupMsgPolicy msgPolicy,
            @NonNull final String roleTemplateId
    ){
        if (mView != null) {
            mView.showPending(R.string.im_chat_create_group);
        }
        // Exceptions from createGroup are caught and routed to onError, so a failed creation still
        // dismisses the pending indicator.
        Observable<Long> observable = Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                try {
                    // The argument order differs from the template-based overload: the privacy
                    // policy comes third and no join policy is passed.
                    Group group = _IMManager.instance.getMyGroups().createGroup(name, introduction, groupPrivacy, uris, msgPolicy, roleTemplateId);
                    subscriber.onNext(group.getGid());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });

        mCreateOldGroupSubscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.dismissPending();
                    mView.createOldGroupFailed(e);
                }
            }

            @Override
            public void onNext(Long groupId) {

                if (mView != null) {
                    mView.dismissPending();
                    mView.createOldGroupSuccess(groupId);
                }
            }
        });
    }

    @Override
    public void destroy() {
        // Only an unfinished subscription is cancelled; if no create was ever started, the field
        // is still null.
        if (mCreateOldGroupSubscription != null && !mCreateOldGroupSubscription.isUnsubscribed()) {
            mCreateOldGroupSubscription.unsubscribe();
        }
        mView = null;
    }


}

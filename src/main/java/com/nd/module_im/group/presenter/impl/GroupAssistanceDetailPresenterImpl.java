package com.nd.module_im.group.presenter.impl;

import android.support.annotation.StringRes;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.group.presenter.GroupAssistanceDetailPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.group.model.RelatedGroup;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupFlag;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * {@link GroupAssistanceDetailPresenter}
 *
 */
public class GroupAssistanceDetailPresenterImpl implements GroupAssistanceDetailPresenter {
    private static final String TAG = GroupAssistanceDetailPresenterImpl.class.getSimpleName();
    private final View mView;
    private Subscription mSubscription;

    /**
     * relatedGroup is only checked for null here and is not stored. Every later step reads the
     * group from view.getRelatedGroup().
     */
    public GroupAssistanceDetailPresenterImpl(View view, RelatedGroup relatedGroup) {
        if (view == null || relatedGroup == null) {
            throw new IllegalArgumentException();
        }
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void gotoUserHome() {
        IMComponent.notifyClickPortrait(mView.getContext(), mView.getRelatedGroup().getOperator());
    }

    @Override
    public void onApprove(final boolean approve) {
        // Ignores taps while an operation is running. finishOperate resets mSubscription once the
        // subscriber terminates.
        if (mSubscription == null) {
            mView.pending(R.string.im_chat_group_assistance_operating_please_waiting, false);
            // Join requests go through the local group's approveMember, and invitations go through
            // approveGroupInvitation. Each call pairs the accept flag with the matching toast
            // text.
            if (mView.getRelatedGroup().getRelatedGroupFlag() == RelatedGroupFlag.JoinRequest) {
                if (approve) {
                    mSubscription = getApproveRequestSubscription(mView, true, R.string.im_chat_group_assistance_passed);
                } else {
                    mSubscription = getApproveRequestSubscription(mView, false, R.string.im_chat_group_assistance_denied);
                }
            } else if (mView.getRelatedGroup().getRelatedGroupFlag() == RelatedGroupFlag.GroupInvited) {
                if (approve) {
                    mSubscription = getApproveInvitationSubscription(mView, true, R.string.im_chat_group_assistance_passed);
                } else {
                    mSubscription = getApproveInvitationSubscription(mView, false, R.string.im_chat_group_assistance_denied);
                }
            }
        }
    }

    @Override
    public void onActivityDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * Runs on io and reports on the main thread. Unlike the request path, a not-found error does
     * not close the screen.
     */
    private Subscription getApproveInvitationSubscription(final View view, final boolean isAccept,
           @StringRes final  int toastMessage) {

        return Observable.create(new GroupAssistanceDetailPresenterImpl$2(this, view, isAccept))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GroupAssistanceDetailPresenterImpl$1(this, view, toastMessage));
    }

    private Subscription getApproveRequestSubscription(final View view, final boolean isAccept,
            @StringRes final  int toastMessage) {
        return Observable.create(new GroupAssistanceDetailPresenterImpl$4(this, view, isAccept))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GroupAssistanceDetailPresenterImpl$3(this, view, toastMessage));
    }

    /**
     * Called from both onCompleted and onError, since RxJava delivers only one of them. Clearing
     * mSubscription re-enables onApprove.
     */
    final void finishOperate(View view) {
        view.clearPending();
        mSubscription = null;
    }

}

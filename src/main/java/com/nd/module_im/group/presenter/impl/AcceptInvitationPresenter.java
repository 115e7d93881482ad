/*
 * Runs acceptance of a group invitation off the main thread and reports its progress to a view.
 * accept marks the view pending, calls the IM SDK on an io thread, and delivers success or
 * failure, followed by clearing the pending state, on the main thread. The single subscription
 * field lets a new accept cancel one that is still running.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.group.presenter.IAcceptInvitationPresenter;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AcceptInvitationPresenter implements IAcceptInvitationPresenter {

    Subscription mAcceptSub;

    IView mView;

    public AcceptInvitationPresenter(IView view) {
        mView = view;
    }

    @Override
    public void accept(final String gid) {
        // Cancelling a still-running accept first stops its callbacks from reaching the view out
        // of order with the new request.
        if (mAcceptSub != null) {
            mAcceptSub.unsubscribe();
        }
        mView.acceptPending();
        mAcceptSub = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {

                try {
                    _IMManager.instance.getMyGroups().acceptInvitation(gid);
                    // Emits one null item before completing, so the view hears success first and
                    // onCompleted then clears the pending state.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        mAcceptSub = null;
                        mView.clearAcceptPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view receives the error before the pending state is
                        // cleared.
                        mAcceptSub = null;
                        mView.onAcceptFaild(e);
                        mView.clearAcceptPending();
                    }

                    @Override
                    public void onNext(Void o) {
                        mView.onAcceptSuccess();
                    }
                });
    }
}

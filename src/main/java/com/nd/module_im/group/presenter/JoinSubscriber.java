package com.nd.module_im.group.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Forwards the join result to the presenter's view.
 */
class JoinSubscriber extends Subscriber<Boolean> {
    final GroupJoinPresenter presenter;

    JoinSubscriber(GroupJoinPresenter presenter) {
        this.presenter = presenter;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Boolean aBoolean) {
        this.handleResult(aBoolean);
    }

    @Override
    public void onCompleted() {
        // Clearing the field prevents the next joinGroup call from unsubscribing a request that
        // has already finished.
        this.presenter.subscription = null;
        this.presenter.view.dismissPending();
    }

    @Override
    public void onError(Throwable e) {
        this.presenter.subscription = null;
        // The error path reports the failure before hiding the pending state. On error,
        // onCompleted is not called.
        this.presenter.view.onJoinFaild(e);
        this.presenter.view.dismissPending();

    }

    public void handleResult(Boolean aBoolean) {
        // A false result shows nothing; only onCompleted or onError hide the pending state.
        if (aBoolean) {
            this.presenter.view.onJoinSuccess();
        }
    }
}

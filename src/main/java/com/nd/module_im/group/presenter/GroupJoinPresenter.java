/*
 * Presenter that sends a group join request through the SDK's recommend function on an io thread.
 * It reports the outcome to its JoinView on the main thread through JoinSubscriber. At most one
 * request is kept in flight.
 */
package com.nd.module_im.group.presenter;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.GroupManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupJoinPresenter implements GroupJoinContract {
    JoinView view;
    Subscription subscription;

    public GroupJoinPresenter(JoinView view) {
        this.view = view;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void joinGroup(final long gid, long uid) {
        // Unsubscribing an earlier unfinished request means only the latest call reports back to
        // the view.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        this.view.showPending();

        subscription = GroupManager.getInstance().getRecommendFunction().joinGroup(gid, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JoinSubscriber(this));
    }
}

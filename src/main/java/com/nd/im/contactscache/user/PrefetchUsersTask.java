/*
 * Runs on the io scheduler after a batch fetch, calling getUserById for each uid and discarding
 * the result. A status-400 failure adds the uid to the owner's failedIds under its decimal string,
 * the same key form that getContactList checks.
 */
package com.nd.im.contactscache.user;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

class PrefetchUsersTask implements Observable.OnSubscribe<Void> {
    final BatchContactFetcher owner;
    final long[] userIds;

    PrefetchUsersTask(BatchContactFetcher owner, long[] uids) {
        this.owner = owner;
        this.userIds = uids;
        // Never runs; references Hack only
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        emitPrefetch(subscriber);
    }


    public void emitPrefetch(Subscriber<? super Void> subscriber) {
        // A failure on one uid does not stop the loop, and onError is never called; the subscriber
        // always gets onCompleted.
        for (long uid:userIds) {
            try {
                UCManager.getInstance().getUserById(uid, null);
            } catch (DaoException e) {
                if (e.getStatus().getCode() == 400) {
                    owner.failedIds.put("" + uid,""+uid);
                }
                e.printStackTrace();
            }
        }
        subscriber.onCompleted();
    }
}

/*
 * Emits one user loaded through UserContactCache.fetchUser, wrapped as FlaggedValue.success, then
 * completes. A ContactProviderException goes to onError unchanged, not wrapped as in
 * DisplayNameFetchTask. UserContactCache.get subscribes this task on the io scheduler.
 */
package com.nd.im.contactscache.user;

import com.nd.im.contactscache.FlaggedValue;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import rx.Observable;
import rx.Subscriber;

class UserFetchTask implements Observable.OnSubscribe<FlaggedValue<User>> {
    final UserContactCache provider;
    final String userId;

    UserFetchTask(UserContactCache provider, String userId) {
        this.provider = provider;
        this.userId = userId;
        // Never runs; references Hack only
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super FlaggedValue<User>> subscriber) {
        emitUser(subscriber);
    }

    public void emitUser(Subscriber<? super FlaggedValue<User>> subscriber) {

        // The lowered priority stays on that thread after the task ends.
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

        try {
            subscriber.onNext(FlaggedValue.success(provider.fetchUser(userId)));
            subscriber.onCompleted();
        } catch (ContactProviderException e) {
            subscriber.onError(e);
        }
    }
}

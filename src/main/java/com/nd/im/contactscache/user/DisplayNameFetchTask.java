/*
 * Loads one user through UserContactCache.fetchUser, turns it into a display name with the cache's
 * resolver, stores a non-empty name in displayNameCache and emits it as a single success result. A
 * ContactProviderException becomes a GetContactException tagged USER with the id.
 */
package com.nd.im.contactscache.user;

import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.DisplayNameResult;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.im.contactscache.exception.GetContactException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import rx.Observable;
import rx.Subscriber;

class DisplayNameFetchTask implements Observable.OnSubscribe<DisplayNameResult> {
    final UserContactCache provider;
    final String userId;

    DisplayNameFetchTask(UserContactCache provider, String userId) {
        this.provider = provider;
        this.userId = userId;
        // Never runs; references Hack only
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super DisplayNameResult> subscriber) {
        emitDisplayName(subscriber);
    }

    public void emitDisplayName(Subscriber<? super DisplayNameResult> subscriber) {

        // The lowered priority stays on the subscribing thread after this task returns.
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

        try {
            User user = provider.fetchUser(userId);

            if (user != null) {
                CharSequence displayName = provider.displayNameResolver.getDisplayName(user);
                // Empty names are not cached, so getDisplayName will try again for them later, but
                // they are still emitted as success.
                if (!TextUtils.isEmpty(displayName)) {
                    provider.displayNameCache.put(userId, displayName);
                }
                subscriber.onNext(DisplayNameResult.success(displayName));
            }
            // If the user is null, the subscriber only gets completion, with no item.
            subscriber.onCompleted();

        } catch (ContactProviderException e) {
            subscriber.onError(new GetContactException(ContactCacheType.USER, userId, e));
        }
    }
}

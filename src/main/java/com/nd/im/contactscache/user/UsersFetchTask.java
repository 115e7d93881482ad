/*
 * Splits the requested ids into two groups. Ids already in the cache's userCache are emitted with
 * FlaggedValue.failure. The rest are loaded in one batchFetcher call, stored in userCache and
 * emitted with FlaggedValue.success. Everything goes out as one list, cached entries first,
 * followed by onCompleted.
 */
package com.nd.im.contactscache.user;

import com.nd.im.contactscache.FlaggedValue;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Raw OnSubscribe, so call receives an Object and casts it to the typed subscriber.
 */
class UsersFetchTask implements Observable.OnSubscribe {
    final UserContactCache provider;
    final String[] userIds;

    UsersFetchTask(UserContactCache provider,String[] userId) {
        this.provider = provider;
        this.userIds = userId;
        // Never runs; references Hack only
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        emitUsers((Subscriber<? super List<FlaggedValue<User>>>)o);
    }

    public void emitUsers(Subscriber<? super List<FlaggedValue<User>>> subscriber) {
        try {
            List<FlaggedValue<User>> flaggedList = new ArrayList<>();
            List<String> needFetch = new ArrayList<>();
            for (String userId:userIds) {
                User contact = provider.userCache.get(userId);
                if (contact !=null) {
                    flaggedList.add(FlaggedValue.failure(contact));
                } else {
                    needFetch.add(userId);
                }
            }
            if (needFetch.size()>0) {
                // Ids the batch fetcher cannot resolve are simply missing from the list; nothing
                // marks them.
                List<User> userList = provider.batchFetcher.getContactList(needFetch.toArray(new String[needFetch.size()]));
                if (userList!=null) {
                    for (User user : userList) {
                        // Fetched users are cached under String.valueOf(uid), so a later lookup
                        // hits only when the caller's id string has that same form.
                        provider.userCache.put(String.valueOf(user.getUid()),user);
                        flaggedList.add(FlaggedValue.success(user));
                    }
                }
            }
            subscriber.onNext(flaggedList);

            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}

/*
 * Resolves a batch of user id strings to User objects, first from the local detail cache and then
 * with one remote User.getUserInfo call. That remote call covers only ids that were not in the
 * cache and are not in failedIds. After it succeeds, the same ids go to PrefetchUsersTask on the
 * io scheduler. That task loads each one again and records ids rejected with status 400 in
 * failedIds, so later calls skip them.
 */
package com.nd.im.contactscache.user;

import android.support.annotation.NonNull;

import com.nd.im.contactscache.ContactListProvider;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.im.contactscache.util.ExpiringCache;
import com.nd.im.contactscache.util.UserIdParser;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.schedulers.Schedulers;

public class BatchContactFetcher implements ContactListProvider<User> {

    /**
     * Keys are decimal uid strings. PrefetchUsersTask writes them and getContactList reads them;
     * if a key is present, that id is not fetched remotely.
     */
    protected final ExpiringCache<String, String> failedIds = new ExpiringCache<>(3000, 24 * 60 * 60 *1000);

    public BatchContactFetcher() {
        // Never runs; references Hack only
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public List<User> getContactList(String[] userIds) throws ContactProviderException {
        // Every input string is parsed up front, so a duplicate id appears twice in uids and can
        // be fetched twice.
        long [] uids = new long[userIds.length];
        int i=0;
        for (String userId:userIds) {
            uids[i++] = UserIdParser.parse(userId);
        }
        List<User> userResult = new ArrayList<>();
        Set<Long> finded = new HashSet<>();
        List<User> users = User.getUserInfoDetailCacheList(uids);
        if (users != null && users.size() > 0) {
            for (User u : users) {
                finded.add(u.getUid());
            }
            userResult.addAll(users);
        }

        // Example: for ids "1","2","3", where "1" is cached and "3" is in failedIds, needFetch is
        // [2]. The result lists user 1 first, then whatever getUserInfo returns for 2.
        ArrayList<Long> needFetch = new ArrayList<>();
        for (long uid : uids) {
            if (!finded.contains(uid) && failedIds.get(""+uid) ==null) {
                needFetch.add(uid);
            }
        }
        if (!needFetch.isEmpty()) {
            long[] fetchUids = new long[needFetch.size()];
            int j=0;
            for (Long fUid:needFetch) {
                fetchUids[j++] = fUid;
            }
            // A DaoException is only printed, so the caller gets the cached users alone and no
            // prefetch runs.
            try {
                List<User> fetchedUser = User.getUserInfo(fetchUids, null);
                userResult.addAll(fetchedUser);
                prefetchUsers(fetchUids);
            } catch (DaoException e) {
                e.printStackTrace();
            }
        }
        return userResult;
    }

    private void prefetchUsers(long[] uids) {
        Observable.create(new PrefetchUsersTask(this, uids)).subscribeOn(Schedulers.io()).subscribe(new IgnoreResultSubscriber(this));
    }
}

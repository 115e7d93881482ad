/*
 * Caches users and their display names by id string and serves them as RxJava observables. Lookups
 * check userCache or displayNameCache first and emit synchronously on a hit. On a miss,
 * single-user work runs in UserFetchTask or DisplayNameFetchTask and batches run in
 * UsersFetchTask, all subscribed on the io scheduler with results observed on the Android main
 * thread. Single fetches fill userCache through fetchUser and NetworkContactFetcher, batches
 * through BatchContactFetcher. clear empties both caches but not the fetchers' failedIds.
 */
package com.nd.im.contactscache.user;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheStore;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.ContactListProvider;
import com.nd.im.contactscache.ContactProvider;
import com.nd.im.contactscache.DisplayNameProvider;
import com.nd.im.contactscache.DisplayNameResult;
import com.nd.im.contactscache.FlaggedContactLoader;
import com.nd.im.contactscache.FlaggedValue;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.im.contactscache.util.ExpiringCache;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserContactCache implements ContactCacheStore, FlaggedContactLoader<User> {
    protected final ExpiringCache<String, CharSequence> displayNameCache = new ExpiringCache<String, CharSequence>(3000, 24 * 60 * 60 * 1000);
    protected final ExpiringCache<String, User> userCache = new ExpiringCache<String, User>(3000, 24 * 60 * 60 * 1000);
    protected final DisplayNameProvider<User> displayNameResolver = new UserDisplayNameResolver();

    protected ContactProvider<User> userFetcher = new NetworkContactFetcher();
    protected ContactListProvider<User> batchFetcher = new BatchContactFetcher();

    public UserContactCache() {
        // Never runs; references Hack only
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public Observable<FlaggedValue<User>> get(@NonNull String contactId) {
        // An empty id completes at once without emitting anything.
        if (TextUtils.isEmpty(contactId)) {
            return Observable.empty();
        }

        User contact = userCache.get(contactId);
        if (contact != null) {
            // A cache hit is wrapped with FlaggedValue.failure, while UserFetchTask wraps fresh
            // fetches with success, so the flag separates cached values from fetched ones.
            return Observable.just(FlaggedValue.failure(contact));
        }

        return Observable.create(new UserFetchTask(this, contactId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<DisplayNameResult> getKeepActionDisplayName(ContactCacheType contactCacheType, String id) {
        return null;
    }

    @NonNull
    @Override
    public Observable<DisplayNameResult> getDisplayName(@NonNull String contactId) {
        if (TextUtils.isEmpty(contactId)) {
            return Observable.empty();
        }

        CharSequence cached = displayNameCache.get(contactId);
        // An empty cached name falls through to the user lookup below.
        if (!TextUtils.isEmpty(cached)) {
            return Observable.just(
                    DisplayNameResult.success(cached));
        }

        User cachedUser = userCache.get(contactId);
        if (cachedUser != null) {
            CharSequence displayName = displayNameResolver.getDisplayName(cachedUser);
            // The derived name is cached even when it is empty.
            displayNameCache.put(contactId, displayName);
            return Observable.just(
                    DisplayNameResult.success(displayName));
        }

        // On a full miss for id "42", the subscriber first gets failure("42") at once, then
        // success with the resolved name from the io thread. If the fetch fails,
        // ErrorToDisplayName turns the error into success("42") after the placeholder.
        Observable<DisplayNameResult> fallback =
                Observable.just(DisplayNameResult.failure(contactId));

        return Observable.concat(fallback,
                fetchDisplayName(contactId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()))
                .onErrorResumeNext(new ErrorToDisplayName(this, contactId));
    }

    private Observable<DisplayNameResult> fetchDisplayName(String id) {
        return Observable.create(new DisplayNameFetchTask(this, id));
    }


    @Nullable
    @Override
    public Object getFromCache(@NonNull String contactId) {
        return getCachedUser(contactId);
    }

    @Nullable
    public User getCachedUser(@NonNull String contactId) {
        return userCache.get(contactId);
    }

    @Override
    public void clear() {
        displayNameCache.clear();
        userCache.clear();
    }

    /**
     * Read-through lookup: a miss asks userFetcher and stores the result. A thrown
     * ContactProviderException skips the put, so a failed id leaves no cache entry.
     */
    protected User fetchUser(String id) throws ContactProviderException {
        User user = userCache.get(id);
        if (user == null) {
            user = userFetcher.getContact(id);
            userCache.put(id, user);
        }
        return user;
    }

    @NonNull
    @Override
    public Observable<List<FlaggedValue<User>>> getFlaggedContacts(@NonNull String[] idList) {
        if(idList == null || idList.length == 0) {
            // A null or empty array yields one null list, not an empty one.
            return Observable.just(null);
        }
        return Observable.create(new UsersFetchTask(this, idList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

}

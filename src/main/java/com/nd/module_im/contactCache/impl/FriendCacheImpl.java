/*
 * Caches the user's own friends by user id in one expiring LRU map and keeps it current by
 * listening to friend-list changes. The constructor registers the instance as a friend-change
 * observer: added or changed friends overwrite their entries, and removed ones are dropped. get
 * answers from the map when it can and otherwise fetches through FriendProviderImpl on the io
 * scheduler, with getContact storing the result. getFromCache only reads the map.
 */
package com.nd.module_im.contactCache.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.ContactCacheStore;
import com.nd.im.contactscache.ContactProvider;
import com.nd.im.contactscache.DisplayNameResult;
import com.nd.im.contactscache.FlaggedValue;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.module_im.common.utils.ExpiringLruCache;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.IFriendChangedObserver;

import rx.Observable;
import rx.Subscriber;

/***
 * 自己的联系人
 */
public class FriendCacheImpl implements ContactCacheStore<Friend>, IFriendChangedObserver {

    /**
     * Built with 300 and 24 * 60 * 60 * 1000 (86,400,000 ms, one day), a larger size than the
     * agent maps.
     */
    protected final ExpiringLruCache<String, Friend> mContactCache;
    protected final ContactProvider<Friend> mProvider;

    public FriendCacheImpl() {

        mContactCache = new ExpiringLruCache<>(300, 24 * 60 * 60 * 1000);
        mProvider = new FriendProviderImpl();

        // Registration happens once, in the constructor, so change callbacks update the map from
        // construction onward.
        _IMManager.instance.getMyFriends().addFriendChangedObserver(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @NonNull
    @Override
    public Observable<DisplayNameResult> getDisplayName(@NonNull String contactId) {
        return null;
    }

    @Override
    public Observable<DisplayNameResult> getKeepActionDisplayName(ContactCacheType type, String id) {
        return null;
    }

    /**
     * Read-through lookup: a miss asks the provider, which throws when the friend is not stored
     * locally. The exception propagates, and nothing is cached.
     */
    protected Friend getContact(String contactId) throws ContactProviderException {
        Friend contact = mContactCache.get(contactId);

        if (contact == null) {
            contact = mProvider.getContact(contactId);
            mContactCache.put(contactId, contact);
        }

        return contact;
    }

    @NonNull
    @Override
    public Observable<FlaggedValue<Friend>> get(@NonNull final String contactId) {
        Observable<FlaggedValue<Friend>> result;
        // A null or empty id yields a stream that completes without any value.
        if (TextUtils.isEmpty(contactId)) {
            result = Observable.empty();
            return result;
        }

        final Friend agentUser = mContactCache.get(contactId);

        // A hit is emitted synchronously with FlaggedValue.failure, while a fetched friend is
        // wrapped with FlaggedValue.success.
        if (agentUser != null) {
            result = Observable.just(FlaggedValue.failure(agentUser));
            return result;
        }

        result = Observable.create(new Observable.OnSubscribe<FlaggedValue<Friend>>() {
            @Override
            public void call(Subscriber<? super FlaggedValue<Friend>> subscriber) {
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

                try {
                    Friend contact = getContact(contactId);

                    // onCompleted is sent only after a successful emit, and a provider failure
                    // ends the stream with onError alone.
                    subscriber.onNext(FlaggedValue.success(contact));
                    subscriber.onCompleted();
                } catch (ContactProviderException e) {
                    subscriber.onError(e);
                }
            }
        });

        // The fetch runs on the io scheduler, and results arrive on the Android main thread.
        result = result.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io());

        return result;
    }

    /***
     * 从缓存读取信息
     */
    @Nullable
    @Override
    public Friend getFromCache(@NonNull String id) {

        return mContactCache.get(id);
    }

    public void remove(String contactId) {
        mContactCache.remove(contactId);
    }

    @Override
    public void clear() {
        mContactCache.evictAll();
    }


    @Override
    public void onFriendDataInit() {
    }

    @Override
    public void onAddFriend(Friend friend) {
        // A new friend replaces any entry under its user id, so the map has it without a fetch.
        mContactCache.put(friend.getUserId(), friend);
    }

    @Override
    public void onRemoveFriend(String uid) {
        // Dropping the id makes the next get fetch again, and that fetch fails if the friend is no
        // longer stored locally.
        mContactCache.remove(uid);
    }

    @Override
    public void onFriendInfoChanged(Friend friend) {
        // Changed info overwrites the cached friend, so later reads return the updated object.
        mContactCache.put(friend.getUserId(), friend);
    }
}

/*
 * Caches agent users and their display names in two expiring LRU maps keyed by contact id, and
 * falls back to the agent provider when the contact map misses. getContact is the shared
 * read-through step. Both get and the background display-name lookup call it, so a successful
 * fetch also fills the map that getFromCache reads synchronously. getDisplayName tries four
 * sources in order: a fixed set of ids with resource-backed names, the name map, a name derived
 * from a cached contact, and finally an id-based placeholder followed by a background lookup.
 * remove and clear act on both maps together.
 */
package com.nd.module_im.contactCache.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.ContactCacheStore;
import com.nd.im.contactscache.ContactProvider;
import com.nd.im.contactscache.DisplayNameProvider;
import com.nd.im.contactscache.DisplayNameResult;
import com.nd.im.contactscache.FlaggedValue;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.im.contactscache.exception.GetContactException;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ExpiringLruCache;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.agent.AgentUser;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class AgentCacheImpl implements ContactCacheStore<AgentUser> {

    /**
     * Display names keyed by contact id. The map is built with 100 and 24 * 60 * 60 * 1000, which
     * is 86,400,000 ms, or one day.
     */
    protected final ExpiringLruCache<String, CharSequence> mNameCache;
    /**
     * Agent users keyed by contact id. getContact fills it, and get, getFromCache and
     * getDisplayName read it before any fetch.
     */
    protected final ExpiringLruCache<String, AgentUser> mContactCache;
    protected final DisplayNameProvider<AgentUser> mContactDisplayName;
    /**
     * Source that getContact consults on every contact-map miss. The default AgentProviderImpl
     * throws ContactProviderException instead of returning null.
     */
    protected ContactProvider<AgentUser> mContactProvider;

    public AgentCacheImpl() {

        mNameCache = new ExpiringLruCache<>(100, 24 * 60 * 60 * 1000);
        mContactCache = new ExpiringLruCache<>(100, 24 * 60 * 60 * 1000);
        mContactDisplayName = new AgentDisplayNameImpl();
        mContactProvider = new AgentProviderImpl();

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds the background half of getDisplayName. It resolves the contact through getContact,
     * caches a non-empty name and emits it as a success. A provider exception is wrapped in a
     * GetContactException tagged AGENT that carries the id.
     */
    private Observable<DisplayNameResult> createContactObservable(final String contactId) {

        return Observable.create(new Observable.OnSubscribe<DisplayNameResult>() {
            @Override
            public void call(Subscriber<? super DisplayNameResult> subscriber) {
                // Lowers the priority of the thread running the subscription, which getDisplayName
                // places on the io scheduler.
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

                try {
                    final AgentUser contact = getContact(contactId);

                    // With a null contact nothing is emitted before the stream completes.
                    if (contact != null) {
                        final CharSequence displayName = mContactDisplayName.getDisplayName(contact);

                        // Empty names are not cached, so a later call looks the contact up again;
                        // the result is emitted either way.
                        if(!TextUtils.isEmpty(displayName)){
                            mNameCache.put(contactId, displayName);
                        }

                        subscriber.onNext(DisplayNameResult.success(displayName));
                    }
                } catch (ContactProviderException e) {
                    subscriber.onError(new GetContactException(ContactCacheType.AGENT, contactId, e));
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    @Override
    public Observable<DisplayNameResult> getKeepActionDisplayName(ContactCacheType type, String id) {
        return null;
    }

    /***
     * 获取信息
     */
    @NonNull
    @Override
    public Observable<FlaggedValue<AgentUser>> get(@NonNull final String contactId) {
        Observable<FlaggedValue<AgentUser>> result;

        // A null or empty id yields a stream that completes without any value.
        if (TextUtils.isEmpty(contactId)) {
            result = Observable.empty();
            return result;
        }

        final AgentUser agentUser = mContactCache.get(contactId);

        // A cache hit is returned at once wrapped with FlaggedValue.failure, while a contact
        // fetched below is wrapped with FlaggedValue.success.
        if (agentUser != null) {
            result = Observable.just(FlaggedValue.failure(agentUser));
            return result;
        }

        // On a miss the fetch is deferred until subscription, and getContact stores the result so
        // later calls take the synchronous path.
        result = Observable.create(new Observable.OnSubscribe<FlaggedValue<AgentUser>>() {
            @Override
            public void call(Subscriber<? super FlaggedValue<AgentUser>> subscriber) {
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

                try {
                    AgentUser contact = getContact(contactId);

                    subscriber.onNext(FlaggedValue.success(contact));

                } catch (ContactProviderException e) {
                    subscriber.onError(e);
                } finally {

                    subscriber.onCompleted();
                }
            }
        });

        // subscribeOn moves the blocking fetch onto the io scheduler, and observeOn delivers the
        // value on the Android main thread.
        result = result.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io());

        return result;
    }

    /***
     * 从缓存读取信息
     */
    @Nullable
    @Override
    public AgentUser getFromCache(@NonNull String id) {

        // Synchronous read only: it returns null on a miss and never starts a fetch.
        return mContactCache.get(id);
    }


    /**
     * Drops the id from both maps, so neither a stale name nor a stale contact is served
     * afterwards.
     */
    public void remove(String contactId) {
        mNameCache.remove(contactId);
        mContactCache.remove(contactId);
    }

    @Override
    public void clear() {
        mNameCache.evictAll();
        mContactCache.evictAll();
    }


    /**
     * Read-through helper shared by get and createContactObservable. On a miss it blocks on the
     * provider and stores the result. A provider exception propagates, and nothing is cached.
     */
    protected AgentUser getContact(String contactId) throws ContactProviderException {
        AgentUser contact = mContactCache.get(contactId);

        if (contact == null) {
            contact = mContactProvider.getContact(contactId);
            mContactCache.put(contactId, contact);
        }

        return contact;
    }

    @NonNull
    @Override
    public Observable<DisplayNameResult> getDisplayName(@NonNull final String contactId) {

        Observable<DisplayNameResult> result;

        if (TextUtils.isEmpty(contactId)) {
            result = Observable.empty();
            return result;
        }

        // fixed names for the built-in agent accounts
        String displayName = null;
        if (TextUtils.equals(contactId, "281474976720003")) {
            displayName = IMGlobalVariable.getContext().getString(R.string.im_chat_file_assistant);
        } else if (TextUtils.equals(contactId, "281474976720009")) {
            displayName = IMGlobalVariable.getContext().getString(R.string.im_chat_agent_psp);
        } else if (TextUtils.equals(contactId, "281474976720002")) {
            displayName = IMGlobalVariable.getContext().getString(R.string.im_chat_agent_friend);
        } else if (TextUtils.equals(contactId, "281474976720001")) {
            displayName = IMGlobalVariable.getContext().getString(R.string.im_chat_agent_group);
        }

        // The caches are consulted only when none of the fixed ids matched.
        if(!TextUtils.isEmpty(displayName)){
            result = Observable.just(DisplayNameResult.success(displayName));
            return result;
        }

        // A non-empty cached name returns at once, while an empty one falls through to the contact
        // map.
        CharSequence nameFromCache = mNameCache.get(contactId);

        if (!TextUtils.isEmpty(nameFromCache)) {
            result = Observable.just(DisplayNameResult.success(nameFromCache));
            return result;
        }

        AgentUser contact = mContactCache.get(contactId);

        // A cached contact yields its name synchronously, and that name is stored for the next
        // call.
        if (contact != null) {
            CharSequence displayName2 = mContactDisplayName.getDisplayName(contact);

            mNameCache.put(contactId, displayName2);

            result = Observable.just(DisplayNameResult.success(displayName2));
            return result;
        }

        // Cold miss: the failure result carrying the id is emitted first, so the caller gets a
        // placeholder immediately, and the background lookup supplies the real name after it.
        result = Observable.just(DisplayNameResult.failure(contactId));

        Observable<DisplayNameResult> contactResult = createContactObservable(contactId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io());

        // concat subscribes to the lookup only after the placeholder completes. Any error, such as
        // the wrapped GetContactException, is replaced by a success result that holds the raw id.
        result = Observable.concat(result, contactResult)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends DisplayNameResult>>() {
                    @Override
                    public Observable<? extends DisplayNameResult> call(Throwable throwable) {
                        return Observable.just(DisplayNameResult.success(contactId));
                    }
                });

        return result;
    }

}

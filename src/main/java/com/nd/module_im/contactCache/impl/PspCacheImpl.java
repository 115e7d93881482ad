/*
 * Caches official accounts (OfficialAccountDetail) and their names in two expiring LRU caches of
 * 100 entries each, keyed by the account uri as a decimal string. getDisplayName and get serve
 * from the caches and otherwise load through PspProviderImpl on an IO thread, delivering on the
 * Android main thread. The constructor registers with OAObserverManager. onOfficialAccountChanged
 * then refreshes an account that is already cached, drops its cached avatar, and runs updateName
 * on the main thread, whose changes reach getKeepActionDisplayName subscribers through a
 * PublishSubject.
 */
package com.nd.module_im.contactCache.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheStore;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.ContactProvider;
import com.nd.im.contactscache.DisplayNameProvider;
import com.nd.im.contactscache.DisplayNameResult;
import com.nd.im.contactscache.FlaggedValue;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.im.contactscache.exception.GetContactException;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ExpiringLruCache;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class PspCacheImpl implements ContactCacheStore<OfficialAccountDetail>, IOAStatusObserver {
    //PSP Name 缓存
    protected final ExpiringLruCache<String, CharSequence> mNameCache = new ExpiringLruCache<>(100, 24 * 60 * 60 * 1000);
    //Psp Info 缓存
    protected final ExpiringLruCache<String, OfficialAccountDetail> mContactCache = new ExpiringLruCache<>(100, 24 * 60 * 60 * 1000);

    protected final DisplayNameProvider<OfficialAccountDetail> mContactDisplayName = new PspDisplayNameImpl();

    /**
     * A subject delivers only to current subscribers, so a name change published before
     * getKeepActionDisplayName is subscribed never reaches that subscriber.
     */
    protected final PublishSubject<NameChageObj> mNamePublishSubject = PublishSubject.create();

    /**
     * Protected and not final, so a subclass can replace where cache misses are loaded from.
     */
    protected ContactProvider<OfficialAccountDetail> mContactProvider = new PspProviderImpl();

    public PspCacheImpl() {
        // This registration is how onOfficialAccountChanged reaches this cache.
        OAObserverManager.getInstance().addOAStatusObserver(this);
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the cached account, or loads and stores it; because the put comes after the provider
     * call, an exception leaves the cache untouched.
     */
    protected OfficialAccountDetail getContact(String key) throws ContactProviderException {
        OfficialAccountDetail contact = null;
        contact = mContactCache.get(key);
        if (contact == null) {
            contact = mContactProvider.getContact(key);
            mContactCache.put(key, contact);
        }
        return contact;
    }

    /**
     * Deferred load: it runs on subscription, emits one result with the account's name, and caches
     * that name only when it is non-empty. Errors become GetContactException tagged PSP.
     */
    private Observable<DisplayNameResult> loadDisplayName(final String key) {
        return Observable.create(new Observable.OnSubscribe<DisplayNameResult>() {
            {
                // Never runs; only references Hack.
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super DisplayNameResult> subscriber) {
                // Drops the running thread to minimum priority; through getDisplayName that thread
                // is an IO worker.
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                try {
                    OfficialAccountDetail contact = getContact(key);
                    if (contact != null) {
                        final CharSequence name = mContactDisplayName.getDisplayName(contact);
                        if (!TextUtils.isEmpty(name)) {
                            mNameCache.put(key, name);
                        }
                        subscriber.onNext(DisplayNameResult.success(name));
                    }
                } catch (ContactProviderException e) {
                    subscriber.onError(new GetContactException(ContactCacheType.PSP, key, e));
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Emits every name change for the given type and key without completing. For example, after
     * subscribing with (PSP, "2001"), a change of account 2001 to "News" arrives as
     * success("News").
     */
    @Override
    public Observable<DisplayNameResult> getKeepActionDisplayName(final ContactCacheType contactType, final String key) {
        return mNamePublishSubject.filter(new Func1<NameChageObj, Boolean>() {//过滤key值相同的
            {
                // Never runs; only references Hack.
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Boolean call(NameChageObj nameChageObj) {
                return nameChageObj.type == contactType && nameChageObj.key.equals(key);
            }
        }).map(new Func1<NameChageObj, DisplayNameResult>() {//data变成name
            {
                // Never runs; only references Hack.
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public DisplayNameResult call(NameChageObj nameChageObj) {
                return DisplayNameResult.success(nameChageObj.name);
            }
        });
    }

    /**
     * Uses the same tiers as the group cache: the name cache, then a name derived from a cached
     * account, then a background load.
     */
    @Override
    @NonNull
    public
    Observable<DisplayNameResult> getDisplayName(@NonNull final String key) {
        Observable<DisplayNameResult> observable = null;
        // A null or empty key completes at once and emits nothing.
        if (TextUtils.isEmpty(key)) {
            observable = Observable.empty();
            return observable;
        }
        //PSP name first
        CharSequence name = mNameCache.get(key);
        if (!TextUtils.isEmpty(name)) {
            observable = Observable.just(DisplayNameResult.success(name));
        } else {
            // The name is derived on the caller's thread here and written to the name cache.
            OfficialAccountDetail contact = mContactCache.get(key);
            if (contact != null) {
                name = mContactDisplayName.getDisplayName(contact);
                mNameCache.put(key, name);
                observable = Observable.just(DisplayNameResult.success(name));
            } else {
                // The failure(key) placeholder is emitted immediately and the loaded name follows
                // when the IO load finishes; concat keeps that order.
                Observable<DisplayNameResult> first = Observable.just(DisplayNameResult.failure(key));
                Observable<DisplayNameResult> second = loadDisplayName(key).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
                // An error from the load ends the stream with a success result carrying the key
                // text instead of onError.
                observable = Observable.concat(first, second).onErrorResumeNext(new Func1<Throwable, Observable<? extends DisplayNameResult>>() {
                    {
                        // Never runs; only references Hack.
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<? extends DisplayNameResult> call(Throwable throwable) {
                        return Observable.just(DisplayNameResult.success(key));
                    }
                });
            }
        }
        return observable;
    }


    @Override
    @NonNull
    public Observable<FlaggedValue<OfficialAccountDetail>> get(@NonNull final String key) {
        Observable<FlaggedValue<OfficialAccountDetail>> observable = null;
        if (TextUtils.isEmpty(key)) {
            observable = Observable.empty();
            return observable;
        }
        OfficialAccountDetail contact = mContactCache.get(key);
        if (contact != null) {
            observable = Observable.just(FlaggedValue.failure(contact));
        } else {
            observable = Observable.create(new Observable.OnSubscribe<FlaggedValue<OfficialAccountDetail>>() {
                {
                    // Never runs; only references Hack.
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super FlaggedValue<OfficialAccountDetail>> subscriber) {
                    Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                    try {
                        subscriber.onNext(FlaggedValue.success(getContact(key)));
                    } catch (ContactProviderException e) {
                        // The raw ContactProviderException is forwarded here, not wrapped.
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        }
        return observable;
    }

    @Override
    @Nullable
    public OfficialAccountDetail getFromCache(@NonNull String key) {
        return mContactCache.get(key);
    }

    /**
     * Skips accounts absent from mContactCache and empty names, and an equal name neither writes
     * nor publishes. Example: with "News" cached, a new "News" ends quietly, while a new "Daily"
     * is stored and emitted.
     */
    @UiThread
    protected void updateName(final ContactCacheType contactType, final String key, String name) {
        OfficialAccountDetail contact = mContactCache.get(key);
        if (contact == null) {
            return;
        }
        if (TextUtils.isEmpty(name)) {
            return;
        }

        CharSequence oldName = mNameCache.get(key);
        if (oldName == null || !oldName.equals(name)) {
            mNameCache.put(key, name);
            NameChageObj nameChageObj = new NameChageObj(contactType, key, name);
            mNamePublishSubject.onNext(nameChageObj);
        }
    }

    /**
     * Refreshes only accounts already cached; an unseen uri is ignored rather than added.
     */
    protected void updateContact(final String key, OfficialAccountDetail contact) {
        OfficialAccountDetail oldContact = mContactCache.get(key);
        if (oldContact == null) {
            return;
        }
        mContactCache.put(key, contact);
    }

    /**
     * Clears both caches for the key so the next lookup reloads it.
     */
    public void remove(String key) {
        mNameCache.remove(key);
        mContactCache.remove(key);
    }

    @Override
    public void clear() {
        mNameCache.evictAll();
        mContactCache.evictAll();
    }


    //////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onOfficialAccountCanceled(long uri) {

    }

    @Override
    public void onOfficialAccountChanged(final OfficialAccountDetail detail) {
        // Null details are ignored. The cache and avatar work runs on the calling thread, while
        // the name update is posted to the main thread.
        if (detail == null) {
            return;
        }
        //update cache's entry
        updateContact(detail.getUri() + "", detail);

        //clear old avatar in AvatarManager
        AvatarManger avatarManger = AvatarManger.instance;
        // Removes the avatar AvatarManger holds for this account, keyed by
        // MessageEntity.PUBLIC_NUMBER and the uri string.
        avatarManger.removeCache(MessageEntity.PUBLIC_NUMBER, detail.getUri() + "");

        // Observable.just("") serves only to hop to the main thread; the emitted string is
        // ignored, and updateName, marked @UiThread, runs there.
        Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            {
                // Never runs; only references Hack.
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(String uri) {
                updateName(ContactCacheType.PSP, detail.getUri() + "", detail.getPsp_name());
            }
        });

    }

    @Override
    public void onOfficialAccountLogoChanged(OfficialAccountDetail detail) {

    }

    @Override
    public void onOfficialAccountMenuChanged(OfficialAccountDetail detail) {

    }

    @Override
    public void onOfficialAccountSubed(OfficialAccountDetail detail) {

    }

    @Override
    public void onOfficialAccountUnCollect(OfficialAccountDetail detail) {

    }

    @Override
    public void onOfficialAccountUnsubed(OfficialAccountDetail detail) {

    }
}

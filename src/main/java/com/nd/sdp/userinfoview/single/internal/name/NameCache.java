/*
 * Resolves user ids to display names for IName receivers and keeps each resolved name in memory.
 * getName registers the receiver and gives it either the cached name or the numeric uid as a
 * placeholder. It also starts a background lookup for the uid unless one is already in flight, as
 * tracked by mFetchingUids. The lookup runs on the io scheduler and reports back on the main
 * thread, where the name is cached and pushed to every registered receiver with that uid.
 * Receivers stay registered until removeIName is called, and the shared collections are only
 * touched on the main thread.
 */
package com.nd.sdp.userinfoview.single.internal.name;

import android.support.v4.util.LongSparseArray;

import com.nd.ent.LogManager;
import com.nd.ent.Logger2;
import com.nd.ent.MainThread2;
import com.nd.ent.TextUtil;
import com.nd.ent.anonymous_name.AnonymousNameManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.frame.exception.DaoException;

import dagger.Provides;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用于获取用户信息的缓存封装
 */
public class NameCache implements INameCache {

    /**
     * 日志tag
     */
    private static final String TAG = "NameCache";

    /**
     * Filled in by the component's inject call in the constructor and used to log failed lookups.
     */
    @Inject
    Logger2 mILog;

    /**
     * Receivers passed to getName and not yet removed; results are broadcast to each entry whose
     * uid matches, and a HashSet keeps a receiver added twice only once.
     */
    private Set<IName> mINames = new HashSet<>();

    /**
     * Resolved names by uid; the numeric placeholder shown during a lookup is never stored here,
     * so a null get means the uid is not resolved yet.
     */
    private final LongSparseArray<String> mNames;
    /**
     * Uids with a lookup in flight; the long uid is boxed to Long, so contains and remove work by
     * value, not by index.
     */
    private final ArrayList<Long> mFetchingUids;

    private NameCache() {
        mNames = new LongSparseArray<>();
        mFetchingUids = new ArrayList<>();

        UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void getName(final IName name) {
        // Throws IllegalArgumentException off the main thread, because the collections have no
        // locking.
        assertMainThread();
        if (name == null) {
            return;
        }
        mINames.add(name);

        final long uid = name.getUid();
        final String cachedName = mNames.get(uid);
        if (cachedName != null) {
            name.setName(cachedName);
        } else {
            // Placeholder until the lookup ends; for example, uid 1024 shows "1024" first.
            name.setName(String.valueOf(name.getUid()));
            // A second request for the same uid starts no new lookup; its receiver still gets the
            // result through the mINames broadcast.
            if (!mFetchingUids.contains(uid)) {
                mFetchingUids.add(uid);
                // Work is subscribed on Schedulers.io and observed on the main thread, so the
                // subscriber callbacks below may touch the collections.
                Observable.create(new Observable.OnSubscribe<String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        try {
                            String cached;
                            // Guest sessions use the anonymous name and fall back to the uid text
                            // when it is empty.
                            if (UCManager.getInstance().isGuest()) {
                                cached = AnonymousNameManager.getInstance().getName(uid);
                                if (TextUtil.isEmpty(cached)) {
                                    cached = String.valueOf(uid);
                                }
                            } else {
                                // Synchronous lookup, which is why this block runs on the io
                                // scheduler; a DaoException from it is caught below.
                                User user = UCUserCacheManager.getInstance().userInfoSyncWithUid(uid);
                                // Fallback order is nickname, then org real_name, then user name,
                                // then uid text; for example, no nickname and no real_name gives
                                // the user name.
                                cached = user.getNickName();
                                if (TextUtil.isEmpty(cached)) {
                                    Map<String, Object> orgInfo = user.getOrgExInfo();
                                    // instanceof rejects both a missing key and a value that is
                                    // not a String.
                                    if (orgInfo != null && orgInfo.get("real_name") instanceof String) {
                                        cached = (String) orgInfo.get("real_name");
                                    }
                                    if (TextUtil.isEmpty(cached)) {
                                        cached = user.getUserName();
                                        if (TextUtil.isEmpty(cached)) {
                                            cached = String.valueOf(uid);
                                        }
                                    }
                                }
                            }
                            subscriber.onNext(cached);
                        } catch (DaoException e) {
                            mILog.warnWithThrowable(TAG, LogManager.messageOf(e), e);
                            subscriber.onError(e);
                        } finally {
                            subscriber.onCompleted();
                        }
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<String>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onCompleted() {
                                // Clearing the in-flight mark lets a later getName start a new
                                // lookup for this uid.
                                mFetchingUids.remove(uid);
                            }

                            @Override
                            public void onError(Throwable e) {
                                mFetchingUids.remove(uid);
                                mILog.warnWithThrowable(TAG, LogManager.messageOf(e), e);
                            }

                            @Override
                            public void onNext(String s) {
                                // Cached before the broadcast, so receivers that register later
                                // read it straight from mNames.
                                mNames.put(uid, s);
                                mFetchingUids.remove(uid);
                                // Covers every registered receiver with this uid, including those
                                // added while the lookup was pending.
                                for (IName n : mINames) {
                                    if (n.getUid() == uid) {
                                        n.setName(s);
                                    }
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void removeIName(IName name) {
        assertMainThread();
        // A removed receiver gets no further broadcasts; a lookup still pending for its uid still
        // fills the cache.
        mINames.remove(name);
    }

    private static void assertMainThread() {
        if (!MainThread2.isMainThread()) {
            throw new IllegalArgumentException("must be called on the main thread !!! ");
        }
    }

    @dagger.Module
    public static class Module {
        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Provides
        @Singleton
        INameCache cache() {
            return new NameCache();
        }
    }

}

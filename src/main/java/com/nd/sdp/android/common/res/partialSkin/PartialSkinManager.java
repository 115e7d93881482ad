/*
 * Singleton that holds one PartialSkinContext for partial reskinning and a cache of Resources
 * objects keyed by skin package path. init must run before getSystemSkinContext; it points the
 * skin context at cached resources for the path or, on a miss, at the context's own resources.
 * Subscribing to changeSkinPath starts a background load that builds Resources from the skin file,
 * caches them and pushes them into a shared subject on the main thread, so every attached
 * subscriber receives the result. The switch set through setPartialSkinSwitch decides whether
 * PartialSkinUtils reads from this skin context at all.
 */
package com.nd.sdp.android.common.res.partialSkin;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.nd.android.skin.inflater.PartialSkinContext;
import com.nd.android.skin.util.ResourcesHelper;
import com.nd.sdp.android.common.res.partialSkin.interfaces.IPartialSkinSwitch;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 局部换肤资源管理
 */
public enum PartialSkinManager {
    INSTANCE;

    /**
     * Created from the first context passed to init and reused afterwards; later init calls change
     * only its resources and package name.
     */
    private PartialSkinContext mSkinContext;
    private IPartialSkinSwitch mPartialSkinSwitch;

    /**
     * Values are weak references, so a skin's Resources can be garbage collected once nothing else
     * holds them, and a later lookup then reloads them. Access is synchronized because the
     * background loader writes here from an io thread.
     */
    private final HashMap<String, WeakReference<Resources>> mResourcesCache = new HashMap<>();
    /**
     * Shared by every caller of changeSkinPath; a PublishSubject delivers only items emitted after
     * a subscriber attaches, and the loaded resources are published to it asynchronously on the
     * main thread.
     */
    private PublishSubject<Resources> mPublishSubject = PublishSubject.create();
    /**
     * Tracks the current load; while it is active, new subscriptions do not start another load.
     */
    private Subscription mSubscription;

    PartialSkinManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化
     * @param context
     * @param defSkinPath 皮肤包路径，缓存中没有对应资源时使用 context 自身的资源
     */
    public void init(Context context, String defSkinPath) {
        if (mSkinContext == null) {
            mSkinContext = new PartialSkinContext(context);
        }
        WeakReference<Resources> resourcesRef;
        synchronized (mResourcesCache) {
            resourcesRef = mResourcesCache.get(defSkinPath);
        }
        Resources resources = resourcesRef == null ? null : resourcesRef.get();
        // On a cache hit the package name is resolved from the skin file path through
        // ResourcesHelper; otherwise the app's own resources and package name are used, so lookups
        // resolve against the app until a skin is cached.
        if (resources != null) {
            mSkinContext.setResources(resources, ResourcesHelper.getSkinPackageName(context, defSkinPath));
        } else {
            mSkinContext.setResources(context.getResources(), context.getPackageName());
        }
    }

    PartialSkinContext getSystemSkinContext() {
        if (mSkinContext == null) {
            throw new IllegalArgumentException("PartialSkinManager must be init");
        }
        return mSkinContext;
    }

    public Observable<Resources> changeSkinPath(final Context context, final String skinPath) {
        return mPublishSubject
                .asObservable()
                .doOnSubscribe(new Action0() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call() {
                        // A load starts only when none is active, so while an earlier load is
                        // still running, a subscription for another path starts nothing and
                        // receives whatever that load publishes.
                        if (mSubscription == null || mSubscription.isUnsubscribed()) {
                            // 在后台加载皮肤包资源，并在主线程发布给订阅者
                            mSubscription = Observable.create(new Observable.OnSubscribe<Resources>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void call(Subscriber<? super Resources> subscriber) {
                                    try {
                                        Resources resources;
                                        synchronized (mResourcesCache) {
                                            // The cache is checked first so switching again to the
                                            // same path reuses its Resources while something still
                                            // holds them strongly.
                                            resources = mResourcesCache.get(skinPath) == null ? null : mResourcesCache.get(skinPath).get();
                                        }
                                        if (resources == null) {
                                            // A fresh AssetManager is created reflectively and the
                                            // skin file is added through the hidden addAssetPath
                                            // method. The new Resources share the app's display
                                            // metrics and configuration, so density and qualifiers
                                            // resolve as they do for the app.
                                            AssetManager assetManager = AssetManager.class.newInstance();
                                            assetManager.getClass().getMethod("addAssetPath", String.class).invoke(assetManager, skinPath);
                                            Resources res = context.getResources();
                                            resources = new Resources(assetManager, res.getDisplayMetrics(), res.getConfiguration());
                                            synchronized (mResourcesCache) {
                                                mResourcesCache.put(skinPath, new WeakReference<Resources>(resources));
                                            }
                                        }
                                        subscriber.onNext(resources);
                                        subscriber.onCompleted();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // Failures go to the inner subscriber, which only prints
                                        // them; the subject receives nothing, so subscribers of
                                        // changeSkinPath see neither an error nor a value.
                                        subscriber.onError(e);
                                    }
                                }
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<Resources>() {
                                        {
                                            if (Boolean.FALSE) {
                                                System.out.println(Hack.class);
                                            }
                                        }

                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            e.printStackTrace();
                                        }

                                        @Override
                                        public void onNext(Resources resources) {
                                          // Forwarding into the subject is what delivers the
                                          // loaded resources to the subscribers of changeSkinPath;
                                          // the subject is never completed, so those subscriptions
                                          // stay open.
                                          mPublishSubject.onNext(resources);
                                        }
                                    });
                        }
                    }
                });
    }

    public void setPartialSkinSwitch(IPartialSkinSwitch partialSkinSwitch) {
        mPartialSkinSwitch = partialSkinSwitch;
    }

    public boolean isAllowedToSkin() {
        // With no switch set, skinning is off and the PartialSkinUtils getters use only the app's
        // own resources.
        return mPartialSkinSwitch != null && mPartialSkinSwitch.isAllowedSkin();
    }

    public void onDestroy() {
        // Cancels only an active load; the subject, the cache and the skin context are kept.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}

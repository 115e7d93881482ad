/*
 * Keeps business nicknames in an expiring LRU cache and serves them as RxJava streams joined with
 * a user's display name. A request for a key first emits the cached value or an empty string, then
 * fetches the current nickname on an IO thread, then keeps listening to a shared PublishSubject
 * for later changes to that key. On a cache miss, one shared observer is registered with every
 * nickname provider. When a provider reports a change, that observer refetches the nickname and,
 * on the main thread, writes it to the cache and publishes it. clear detaches the observer for the
 * cached keys and then empties the cache.
 */
package com.nd.module_im.contactCache;

import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.utils.ExpiringLruCache;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 业务昵称缓存管理器。
 *
 * 缓存业务昵称，当业务昵称发生变更时会更新到缓存中并触发业务昵称变更事件
 */
public class BusinessNickNameCacheManager {

    private static BusinessNickNameCacheManager instance;

    /**
     * Creates the instance lazily on the first call; the check is repeated under the class lock so
     * that callers racing on that first call end up sharing one object.
     */
    public static BusinessNickNameCacheManager getInstance() {
        if (instance == null) {
            synchronized (BusinessNickNameCacheManager.class) {
                if (instance == null) {
                    instance = new BusinessNickNameCacheManager();
                }
            }
        }

        return instance;
    }

    // 业务昵称缓存
    protected final ExpiringLruCache<String,CharSequence> mBusNickNameCache = new ExpiringLruCache<>(3000, 86400000L); //缓存24小时

    // 业务昵称变更事件
    protected final PublishSubject<NickValue> mBusNickNamePublishSubject = PublishSubject.create();

    protected BusinessNickNameCacheManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // 业务昵称变更观察者：重新读取该key的业务昵称并更新
    protected final IKvDataObserver mIKvDataObserver = new IKvDataObserver() {
        @Override
        public void onChange(KvDataProviderBase kvDataProviderBase, final String key, String s1) {
            // Refetches on an IO thread and hands the result to the main thread, which is what
            // updateBusinessNick expects. Fetch errors are printed and then dropped by the empty
            // onError, so the cache keeps its old value.
            Observable
                .create(new Observable.OnSubscribe<CharSequence>() {
                    @Override
                    public void call(Subscriber<? super CharSequence> subscriber) {
                        try {
                            subscriber.onNext(getBusinessNickName(key));
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CharSequence s) {
                        updateBusinessNick(key, s);
                    }
                });
        }
    };

    /**
     * 获取带业务昵称的名字。
     */
    public Observable<CharSequence> getNameWithBusinessNameObservable(final String key) {
        // A null or empty key yields a stream that completes without emitting anything.
        if (TextUtils.isEmpty(key)){
            return Observable.empty();
        }
        // combineLatest emits only after both sources have emitted once, then again on each new
        // value from either. For example, a name of "Alice" with a nickname of "" gives "Alice"; a
        // later nickname of "(Ops)" gives "Alice(Ops)".
        return Observable
            .combineLatest(
                getContactCacheManagerProxy().getDisplayName(ContactCacheType.USER, key),
                getBusinessNickNameObservable(key),
                new Func2<CharSequence, CharSequence, CharSequence>() {
                    @Override
                    public CharSequence call(CharSequence name, CharSequence busName) {
                        StringBuilder sb = new StringBuilder()
                            .append(name)
                            .append(busName);

                        // Every combination is written to the cache, the initial "" included. A
                        // later call therefore finds a non-null entry and does not register the
                        // observer again.
                        update(key, busName);
                        return sb;
                    }
                }
            );
    }

    protected Observable<CharSequence> getBusinessNickNameObservable(final String key) {
        final CharSequence cachedName = mBusNickNameCache.get(key);

        // Only a miss registers the shared observer, so a key held in the cache is not registered
        // twice.
        if (cachedName == null) {
            addObserver(key, mIKvDataObserver);
        }

        // Emitting a value at once lets combineLatest produce a name before the IO fetch returns.
        Observable<CharSequence> ret;
        if (!TextUtils.isEmpty(cachedName))
            ret = Observable.just(cachedName);
        else
            ret = Observable.just("");

        return ret.mergeWith(Observable.create(new Observable.OnSubscribe<CharSequence>() {
            @Override
            public void call(Subscriber<? super CharSequence> subscriber) {
                CharSequence s = getBusinessNickName(key);
                // The fetched nickname is emitted only if it differs from the cached one. If the
                // cache holds "(Ops)" and the fetch returns "(Ops)", nothing is emitted. This
                // source never calls onCompleted.
                if (!s.equals(cachedName)) {
                    subscriber.onNext(s);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))
        .mergeWith(getBusinessNickNameObservableKeepAction(key));
    }

    /**
     * The subject is hot, so subscribers see only changes published after they subscribe, and only
     * those whose key equals theirs exactly.
     */
    protected Observable<CharSequence> getBusinessNickNameObservableKeepAction(final String key) {
        return mBusNickNamePublishSubject
            .filter(new Func1<NickValue, Boolean>() {
                @Override
                public Boolean call(NickValue s) {
                    return s.key.equals(key);
                }
            })
            .map(new Func1<NickValue, CharSequence>() {
                @Override
                public CharSequence call(NickValue s) {
                    return s.name;
                }
            });
    }

    protected ContactCacheManagerProxy getContactCacheManagerProxy() {
        return ContactCacheManagerProxy.getInstance();
    }

    protected void update(String key, CharSequence name) {
        mBusNickNameCache.put(key, name);
    }

    protected void remove(String key) {
        mBusNickNameCache.remove(key);
    }

    /**
     * A null provider list registers nothing. Otherwise each provider gets the observer for this
     * key.
     */
    protected void addObserver(String key, IKvDataObserver observer) {
        final List<IKvDataProvider> providers = BusinessNickNameHelper.getBusinessNickNameProvider();
        if (providers != null) {
            for (IKvDataProvider provider : providers) {
                provider.addObserver(key, observer);
            }
        }
    }

    protected void removeObserver(String key, IKvDataObserver observer) {
        final List<IKvDataProvider> providers = BusinessNickNameHelper.getBusinessNickNameProvider();
        if (providers != null) {
            for (IKvDataProvider provider : providers) {
                provider.removeObserver(observer);
            }
        }
    }

    /**
     * Visits only the keys still held in the cache; keys that were evicted earlier are not
     * visited.
     */
    protected void removeAllObserver() {
        for (Map.Entry<String, CharSequence> e : mBusNickNameCache.snapshot().entrySet()) {
            removeObserver(e.getKey(),mIKvDataObserver);
        }
    }

    public void clear(){
        // Must run before evictAll, because the keys to detach are read from the cache.
        removeAllObserver(); //取消所有的订阅
        mBusNickNameCache.evictAll();
    }

    protected CharSequence getBusinessNickName(String key) {
        return BusinessNickNameHelper.getBusinessNickName(key);
    }

    @UiThread
    protected void updateBusinessNick(String key, CharSequence name) {
        // The cache is written before publishing, so a subscriber reacting to the event already
        // finds the new value cached.
        update(key, name);
        mBusNickNamePublishSubject.onNext(new NickValue(key, name));
    }


    // 业务昵称值结构
    static class NickValue {
        /**
         * Matched exactly against each subscriber's key in
         * getBusinessNickNameObservableKeepAction.
         */
        final String key;
        final CharSequence name;

        public NickValue(String key, CharSequence name) {
            this.key = key;
            this.name = name;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}

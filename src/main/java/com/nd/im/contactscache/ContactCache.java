/*
 * Keeps one shared registry of contact cache stores, keyed by ContactCacheType, and turns each
 * store's display-name and contact streams into the forms callers ask for. The constructor puts a
 * USER store in the map, and registerCache can only add types that are still missing. Each
 * display-name method looks up the store and either passes its DisplayNameResult stream through,
 * keeps only flagged successes, maps results to text, or tags them with their contact id for batch
 * calls. getContacts works only with stores that also implement FlaggedContactLoader.
 */
package com.nd.im.contactscache;

import android.support.v4.util.Pair;

import com.nd.im.contactscache.impl.UserContactCacheStore;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 联系人缓存。
 */
public class ContactCache {
    /**
     * registerCache never replaces an entry, so the store put here by registerDefaultCaches stays
     * for the life of the instance.
     */
    protected final Map<ContactCacheType, ContactCacheStore> caches = new HashMap<>();

    /**
     * volatile is what lets the double-checked lock in getInstance work, because another thread
     * can't see a reference to a half-built object.
     */
    protected static volatile ContactCache instance = null;

    /**
     * 获取联系人缓存单例。
     *
     * @return 联系人缓存对象。
     */
    public static ContactCache getInstance() {
        if (instance == null) {
            // The lock is taken only while no instance exists; the second null check stops two
            // threads that both saw null from each creating one.
            synchronized (ContactCache.class) {
                if (instance == null) {
                    instance = new ContactCache();
                }
            }
        }

        return instance;
    }

    protected ContactCache() {
        // Runs in the constructor, so the map already holds the defaults when getInstance returns.
        registerDefaultCaches();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void registerDefaultCaches() {
        caches.put(ContactCacheType.USER, new UserContactCacheStore());
    }

    /**
     * 注册缓存。已注册的类型不会被覆盖。
     *
     * @param type 缓存的类型。
     * @param cacheStore 缓存对象。
     */
    public void registerCache(ContactCacheType type, ContactCacheStore cacheStore) {
        // The check is on the key, so a type that was registered with a null store still blocks
        // later registration.
        if (!caches.containsKey(type)) {
            caches.put(type, cacheStore);
        }
    }

    /**
     * 清除所有缓存。
     */
    public void clearAll() {
        for (Map.Entry<ContactCacheType, ContactCacheStore> entry : caches.entrySet()) {
            ContactCacheStore cacheStore = entry.getValue();
            if (cacheStore != null) {
                // Only the store contents are cleared; every registered type keeps its entry.
                cacheStore.clear();
            }
        }
    }

    /**
     * 获取指定类型的缓存对象。
     *
     * @param type 类型
     * @param <T> 缓存对象的类型参数。
     * @return 获取的缓存对象。可能返回空。
     */
    @SuppressWarnings("unchecked")
    public <T> ContactCacheStore<T> getCache(ContactCacheType type) {
        // The cast is unchecked: T is not verified against the store, and an unregistered type
        // gives null.
        return caches.get(type);
    }

    /**
     * 获取联系人显示名。
     *
     * 显示名结果先按其标志进行筛选。
     *
     * @param type 类型。
     * @param id 联系人ID。
     * @return 显示名的Rx对象。
     */
    @SuppressWarnings("unchecked")
    public Observable<CharSequence> getDisplayName2(ContactCacheType type, String id) {
        // The filter keeps only results whose flag is true, so a failed lookup emits no text at
        // all rather than a fallback name.
        return this.getCache(type)
                .getDisplayName(id)
                .filter(new DisplayNameFlagSelector(this))
                .map(DisplayNameResult.textExtractor());
    }

    /**
     * 获取联系人显示名结果。
     *
     * 显示名结果中包含成功与否的标志。
     *
     * @param type 类型。
     * @param id 联系人ID。
     * @return 显示名结果的Rx对象。
     */
    public Observable<DisplayNameResult> getDisplayNameResult(ContactCacheType type, String id) {
        // Unlike getDisplayName2, failures come through with their flag, so the caller decides
        // what to do with them.
        return this.getCache(type)
                .getDisplayName(id);
    }

    /**
     * 获取联系人显示名。
     *
     * @param type 类型。
     * @param id 联系人ID。
     * @return 显示名的Rx对象。
     */
    public Observable<CharSequence> getDisplayNameText(ContactCacheType type, String id) {
        // No flag filter here, so failure names are emitted as text just like successes.
        return this.getCache(type)
                .getDisplayName(id)
                .map(DisplayNameResult.textExtractor());
    }

    /**
     * 获取联系人显示名。
     * <p/>
     * 如果缓存提供了保留动作的显示名，则将其与缓存的显示名一并使用。
     *
     * @param type 类型。
     * @param id   联系人ID。
     * @return 显示名文本。
     */
    @SuppressWarnings("unchecked")
    public Observable<CharSequence> getDisplayNameWithKeepAction(ContactCacheType type, String id) {
        Observable<DisplayNameResult> cacheDisplayName = this.getCache(type).getDisplayName(id);
        Observable<DisplayNameResult> canUseKeepName = this.getCache(type).getKeepActionDisplayName(type, id);
        Observable<DisplayNameResult> result;
        if (canUseKeepName != null) {
            // concatWith subscribes to the keep-action stream only after the cache stream
            // completes, so the cached name always arrives first and the keep-action name after
            // it.
            result = cacheDisplayName.concatWith(canUseKeepName);
        } else {
            // The interface allows getKeepActionDisplayName to return null; in that case only the
            // cached name is emitted.
            result = cacheDisplayName;
        }
        return result.map(DisplayNameResult.textExtractor());
    }

    /**
     * 获取一批联系人的显示名。
     *
     * @param type 类型。
     * @param ids  联系人ID数组。
     * @return 命名显示名对的Rx对象。命名显示名列表中，命名为联系人ID，显示名为对应的ID的显示名文本。
     */
    public Observable<List<Pair<String, CharSequence>>> getDisplayNames(ContactCacheType type, String[] ids) {
        List<Observable<Pair<String, CharSequence>>> observables = new ArrayList<>();
        for (String id : ids) {
            // Each text is tagged with its id because merge interleaves emissions, so the list
            // order follows arrival and not the order of ids.
            observables.add(getDisplayName2(type, id).map(new NamedDisplayNameMapper(this, id)));
        }
        // toList emits one list once every stream completes. Ids whose lookup failed are left out,
        // because getDisplayName2 filters them; for example, ids [a, b] where a fails give [(b,
        // name)].
        return Observable.merge(observables).toList();
    }

    /**
     * 获取一批联系人的显示名结果。
     *
     * 显示名结果中包含成功与否的标志。
     *
     * @param type 类型。
     * @param ids  联系人ID数组。
     * @return 命名显示名对的Rx对象。命名显示名列表中，命名为联系人ID，显示名为对应的ID的显示名结果。
     */
    @SuppressWarnings("unchecked")
    public Observable<List<Pair<String, DisplayNameResult>>> getDisplayNameResults(ContactCacheType type, String[] ids) {
        List<Observable<Pair<String, DisplayNameResult>>> observables = new ArrayList<>();
        for (String id : ids) {
            observables.add(
                    this.getDisplayNameResult(type, id)
                            .map(new NamedResultMapper(this, id))
            );
        }
        // zip combines the n-th emission of every stream into one list in ids order, failures
        // included. If any stream completes without emitting, no list is produced.
        return Observable.zip(observables, new PairListCollector(this));
    }

    /**
     * 获取一组联系人信息。
     *
     * 若缓存不存在或不支持批量加载，则发出空值。
     *
     * @param type 类型。
     * @param ids  联系人ID数组。
     * @param <T>  联系人信息类型。
     * @return 联系人信息列表的Rx对象。
     */
    @SuppressWarnings("unchecked")
    public <T> Observable<List<FlaggedValue<T>>> getContacts(ContactCacheType  type, String[] ids) {

        ContactCacheStore<T> store = caches.get(type);
        if (store == null) {
            // A missing store yields a stream of one null list rather than an error, so
            // subscribers must check for null.
            return Observable.just((List<FlaggedValue<T>>) null);
        }

        // Batch loading is optional for a store; one without FlaggedContactLoader also gives the
        // single null.
        if (store instanceof FlaggedContactLoader) {
            FlaggedContactLoader<T> flaggedContactLoader = (FlaggedContactLoader) store;
            return flaggedContactLoader.getFlaggedContacts(ids);
        } else {
            return Observable.just((List<FlaggedValue<T>>) null);
        }
    }
}

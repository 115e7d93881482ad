package com.nd.im.contactscache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import rx.Observable;

/**
 * 联系人缓存存储接口。
 *
 * @param <T> 联系人的类型。
 */
public interface ContactCacheStore<T> {
    /**
     * 从缓存中获取联系人。
     *
     * @param id 联系人ID。
     * @return 联系人。可能为空。
     */
    @Nullable
    T getFromCache(@NonNull String id);

    /**
     * 获取联系人。
     *
     * @param id 联系人ID。
     * @return 联系人的Rx对象。
     */
    @NonNull
    Observable<FlaggedValue<T>> get(@NonNull String id);

    /**
     * 获取联系人显示名。
     *
     * @param id 联系人ID。
     * @return 联系人显示名的Rx对象。
     */
    @NonNull
    Observable<DisplayNameResult> getDisplayName(@NonNull String id);

    /**
     * 获取保留动作的联系人显示名。
     *
     * @param contactCacheType 缓存的类型。
     * @param id 联系人ID。
     * @return 显示名的Rx对象。可能为空。
     */
    Observable<DisplayNameResult> getKeepActionDisplayName(ContactCacheType contactCacheType, String id);

    /**
     * 清除缓存。
     */
    void clear();
}

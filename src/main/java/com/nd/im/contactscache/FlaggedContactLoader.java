package com.nd.im.contactscache;

import android.support.annotation.NonNull;

import java.util.List;

import rx.Observable;

/**
 * 带标志的联系人加载器。
 *
 * @param <T> 联系人的类型。
 */
public interface FlaggedContactLoader<T> {
    /**
     * 获取一组带标志的联系人。
     *
     * @param ids 联系人ID数组。
     * @return 带标志的联系人信息列表的Rx对象。
     */
    @NonNull
    Observable<List<FlaggedValue<T>>> getFlaggedContacts(@NonNull String[] ids);
}

package com.nd.im.contactscache;

import android.support.annotation.NonNull;

import com.nd.im.contactscache.exception.ContactProviderException;

/**
 * 联系人提供者。
 *
 * @param <T> 联系人的类型。
 */
public interface ContactProvider<T> {
    /**
     * 从提供的数据源中获取联系人信息。
     *
     * @param id 联系人ID。
     * @return 联系人信息。
     */
    @NonNull
    T getContact(String id) throws ContactProviderException;
}

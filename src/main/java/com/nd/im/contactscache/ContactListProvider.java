package com.nd.im.contactscache;

import android.support.annotation.NonNull;

import com.nd.im.contactscache.exception.ContactProviderException;

import java.util.List;

/**
 * 联系人列表提供者。
 *
 * @param <T> 联系人的类型。
 */
public interface ContactListProvider<T> {
    /**
     * 获取联系人信息列表。
     *
     * @param ids 联系人ID列表。
     * @return 联系人信息列表。
     */
    @NonNull
    List<T> getContactList(String[] ids) throws ContactProviderException;
}

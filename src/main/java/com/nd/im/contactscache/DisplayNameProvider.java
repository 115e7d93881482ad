package com.nd.im.contactscache;

/**
 * 显示名提供者。
 *
 * @param <T> 联系人的类型。
 */
public interface DisplayNameProvider<T> {
    /**
     * 获取指定联系人的显示名。
     *
     * @param contact 联系人对象。
     * @return 联系人的显示名。
     */
    CharSequence getDisplayName(T contact);
}

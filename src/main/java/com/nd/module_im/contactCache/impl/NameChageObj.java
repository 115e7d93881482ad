/*
 * Immutable value for one display-name change: the contact cache type, the contact's key within
 * that type, and the new name, all set by the constructor.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 一次显示名变化：哪类联系人、哪个 key、新的名字
 */
public class NameChageObj {

    public final ContactCacheType type;
    public final String key;
    public final String name;

    public NameChageObj(ContactCacheType type, String key, String name) {
        this.type = type;
        this.key = key;
        this.name = name;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

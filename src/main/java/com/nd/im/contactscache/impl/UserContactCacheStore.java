package com.nd.im.contactscache.impl;

import com.nd.im.contactscache.user.UserContactCache;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The USER store of the contact cache: users and their display names from the user service (UC), kept a day.
 */
public class UserContactCacheStore extends UserContactCache {
    public UserContactCacheStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

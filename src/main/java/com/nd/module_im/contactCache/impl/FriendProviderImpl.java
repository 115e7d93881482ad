/*
 * Looks up one friend in the locally stored friend list for FriendCacheImpl; no remote request is
 * made here.
 */
package com.nd.module_im.contactCache.impl;

import android.support.annotation.NonNull;

import com.nd.im.contactscache.ContactProvider;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.Friend;

public class FriendProviderImpl implements ContactProvider<Friend> {

    public FriendProviderImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public Friend getContact(String contactId) throws ContactProviderException {
        // Reads the friend list held by the IM manager instance for the given id.
        Friend friendLocal = _IMManager.instance.getMyFriends().getFriendLocal(contactId);

        // A missing friend becomes a ContactProviderException, so the method never returns null
        // and FriendCacheImpl never stores a missing friend.
        if (friendLocal == null) {
            throw new ContactProviderException("friend not exist");
        }

        return friendLocal;
    }

}

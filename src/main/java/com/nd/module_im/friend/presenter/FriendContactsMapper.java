/*
 * flatMap step of the friend list pipeline: for one group's friends it adds them to the shared
 * collected list and returns the contact cache lookup of their user records, mapped through
 * ContactNameResolver to set sort names.
 */
package com.nd.module_im.friend.presenter;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.friend.Friend;

import rx.Observable;
import rx.functions.Func1;

class FriendContactsMapper implements Func1<List<Friend>, Observable<Friend>> {
    final FriendListPresenter presenter;
    final ArrayList collected;

    FriendContactsMapper(FriendListPresenter presenter, ArrayList collected) {
        this.presenter = presenter;
        this.collected = collected;
        // never runs; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<Friend> call(List<Friend> friends) {
        String[] uids = new String[friends.size()];
        // Index from user ID to friend, so the resolver can find the friend for each returned
        // user; a duplicate user ID keeps only the last friend.
        final Map<String, Friend> friendsById = new HashMap<String, Friend>();
        int i = 0;
        int N = friends.size();
        while (i < N) {
            Friend f = friends.get(i);
            uids[i] = f.getUserId();
            friendsById.put(f.getUserId(), f);
            ++i;
        }
        // Friends are added before their names resolve; this same list is what
        // FriendLoadCompleteAction later delivers.
        collected.addAll(friends);
        return ContactCacheManagerProxy.getInstance().<User>getContacts(ContactCacheType.USER, uids)
                .map(new ContactNameResolver(this, friendsById));
    }
}

/*
 * Filter step that drops the null lists GroupFriendsMapper returns for groups with no stored
 * friends, so those groups never reach the contact cache lookup.
 */
package com.nd.module_im.friend.presenter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.friend.Friend;

import rx.functions.Func1;

class FriendListFilter implements Func1<List<Friend>, Boolean> {
    final FriendListPresenter presenter;

    FriendListFilter(FriendListPresenter presenter) {
        this.presenter = presenter;
        // never runs; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(final List<Friend> friendSequence) {
        return hasFriends(friendSequence);
    }

    public Boolean hasFriends(List<Friend> friends) {
        return friends != null;
    }

}

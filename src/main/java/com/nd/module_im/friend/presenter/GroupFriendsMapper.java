package com.nd.module_im.friend.presenter;

import android.support.v4.util.LongSparseArray;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.sdk.friend.Friend;

import rx.functions.Func1;

/**
 * Returns the friends stored for the group during the load that completed before this mapper was
 * made, or null when the group had none.
 */
class GroupFriendsMapper implements Func1<FriendGroup, List<Friend>> {
    final FriendListPresenter presenter;
    final LongSparseArray<List<Friend>> friendsByGroup;

    GroupFriendsMapper(FriendListPresenter presenter) {
        this.presenter = presenter;
        this.friendsByGroup = presenter.friendsByGroup;
        // never runs; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<Friend> call(FriendGroup g) {
        return this.getGroupFriends(g);
    }

    public List<Friend> getGroupFriends(FriendGroup group) {
        return friendsByGroup.get(group.getFriendGroupId());
    }
}

/*
 * Maps the friend record loaded in the background to whether the friend theme applies. A null
 * record gives false before the strategy is asked, so the subscriber's Boolean unboxing never sees
 * null.
 */
package com.nd.module_im.im.theme.strategy;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.friend.Friend;
import rx.functions.Func1;

class FriendFunc implements Func1<Friend, Boolean> {
    final FriendThemeStrategy strategy;

    FriendFunc(FriendThemeStrategy strategy) {
        this.strategy = strategy;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public Boolean call(Friend friend) {
        return checkFriend(friend);
    }

    public Boolean checkFriend(Friend friend) {
        boolean enabled = friend != null && strategy.isFriendEnabled(friend);
        return enabled;
    }
}

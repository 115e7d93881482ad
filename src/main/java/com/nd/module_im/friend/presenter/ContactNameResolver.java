/*
 * Maps one batch of cached user records to sort names on the friends with the same UID, changing
 * those Friend objects in place. For each user it takes the full nickname, then the lowercase full
 * name, then a sort key of the display name, stopping at the first that is not empty. It returns
 * null for every batch, so the names reach callers only through the changed friends.
 */
package com.nd.module_im.friend.presenter;

import android.text.TextUtils;

import com.nd.android.mycontact.util.UserNames;
import com.nd.im.contactscache.FlaggedValue;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.friend.Friend;

import rx.functions.Func1;

class ContactNameResolver implements Func1<List<FlaggedValue<User>>, Friend> {
    final FriendContactsMapper mapper;
    final Map friendsById;

    ContactNameResolver(FriendContactsMapper mapper, Map friendsById) {
        this.mapper = mapper;
        this.friendsById = friendsById;
        // never runs; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Friend call(List<FlaggedValue<User>> flaggedValues) {
        return resolveNames(flaggedValues);
    }

    public Friend resolveNames(List<FlaggedValue<User>> contacts) {
        if (contacts != null) {
            for (FlaggedValue<User> v : contacts) {
                User c = v.second;

                String nickname = c.getNickNameFull();
                if (TextUtils.isEmpty(nickname)) {
                    nickname = UserNames.getLowerFullName(c);
                }
                if (TextUtils.isEmpty(nickname)) {
                    String displayName = (UserNames.getDisplayName(c));
                    nickname = mapper.presenter.toSortKey(displayName);
                }

                // The map is keyed by the friends' user ID strings, so the numeric UID is turned
                // into a string to match.
                Friend friend = (Friend) friendsById.get("" + c.getUid());
                friend.setNameSimpleSequencer(nickname);
            }
        }
        return null;
    }
}

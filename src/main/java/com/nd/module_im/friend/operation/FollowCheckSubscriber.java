/*
 * Reacts to LocalFriendOnSubscribe's check of whether the tapped search result is already a local
 * friend. True shows an already-followed toast and stops. False starts
 * AddFriendHelper.addFriendFromList with the item's uid and display name and no callback. An error
 * in the check falls back to the same add flow, so a failed lookup does not block adding.
 */
package com.nd.module_im.friend.operation;

import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.search_v2.item.PersonItem;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class FollowCheckSubscriber extends Subscriber {
    final AddFriendHelper.FriendSearchClickListener listener;
    final View v;
    final PersonItem item;

    FollowCheckSubscriber(AddFriendHelper.FriendSearchClickListener listener, View v, PersonItem item) {
        this.listener = listener;
        this.v = v;
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        handleFollowCheck((Boolean) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // default add friend procedure
        AddFriendHelper.addFriendFromList(v.getContext(), item.getUid(), item.getDisplayName(), null);
    }

    public void handleFollowCheck(Boolean inFriends) {
        if (inFriends) {
            ToastUtils.display(v.getContext(), R.string.im_chat_followed);
        } else {
            AddFriendHelper.addFriendFromList(v.getContext(), item.getUid(), item.getDisplayName(), null);
        }
    }
}

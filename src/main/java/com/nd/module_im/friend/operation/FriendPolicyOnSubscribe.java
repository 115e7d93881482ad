/*
 * Works out, off the main thread, which add-friend policy applies to a target user. It loads the
 * user by numeric id and reads org_id from the user's org extra info, using 0 when it is missing.
 * It uses the SDK's add policy only when that org_id matches the caller's organization, and emits
 * 0 otherwise. AddFriendPolicySubscriber turns the value into the confirm or the note dialog.
 */
package com.nd.module_im.friend.operation;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.MapHelper;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;

final class FriendPolicyOnSubscribe implements Observable.OnSubscribe {
    final String userId;

    FriendPolicyOnSubscribe(String userId) {
        this.userId = userId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        checkFriendPolicy((Subscriber<? super Integer>) o);
    }

    public void checkFriendPolicy(Subscriber<? super Integer> subscriber) {
        try {
            int policy = 0;
            try {
                // A non-numeric id makes Long.parseLong throw, and the error is reported through
                // onError instead of a policy being emitted.
                User user = UCManager.getInstance().getUserById(Long.parseLong(userId), null);
                if (user != null) {
                    long toUserOrgId = MapHelper.getLongValueByKey(user.getOrgExInfo(), "org_id", 0L);
                    if (toUserOrgId == _IMManager.instance.getMyFriends().getOrgId()) {
                        policy = _IMManager.instance.getMyFriends().getAddFriendPolicy();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
                return;
            }

            subscriber.onNext(policy);
        } finally {
            subscriber.onCompleted();
        }
    }
}

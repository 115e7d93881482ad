/*
 * Handles a friend-edited notice. procSelfBusiness parses the message's friend JSON with Jackson
 * into a Friend. processEditedFriend passes it to onEditFriend on an IO thread, then to
 * notifyEditFriend on the main thread. It does not override needStore.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SMPFriendEdited extends BaseSMPFriend {
    public static final String Command = "NTF_FRD_EDIT";

    public SMPFriendEdited(Context context, SystemMessageImpl message) {
        super(context, message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procSelfBusiness() {
        String selfFriendStr = mMessageObject.optString(FIELD_FRIEND);
        if (selfFriendStr != null) {
            ObjectMapper om = new ObjectMapper();
            // A malformed friend field is caught here and only printed, so no edit is applied or
            // announced.
            try {
                Friend selfFriend = om.readValue(selfFriendStr, Friend.class);
                processEditedFriend(selfFriend);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void processEditedFriend(Friend friend) {

        // subscribeOn places the onEditFriend step on Schedulers.io(), and observeOn delivers its
        // result to the main thread. Listeners are therefore notified only after the local edit
        // completes, and errors go to mOnError.
        Observable.just(friend).map(new Func1<Friend, Friend>() {
            @Override
            public Friend call(Friend friend) {
                MyFriendsImpl.getInstance().getFriendModule().onEditFriend(friend);
                return friend;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Friend>() {
            @Override
            public void call(Friend friend) {
                MyFriendsImpl.getInstance().notifyEditFriend(friend);
            }
        }, mOnError);

    }

}

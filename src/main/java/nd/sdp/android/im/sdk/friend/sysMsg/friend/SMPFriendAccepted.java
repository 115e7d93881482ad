/*
 * Handles the notice that a friend request was accepted. procSelfBusiness reads the friend JSON
 * from the message and parses it with Jackson into a Friend. processAcceptedFriend then adds that
 * friend to the local store on an IO thread and notifies listeners on the main thread. needStore
 * returns true for this command.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

/**
 * 好友申请已通过
 *
 */
public class SMPFriendAccepted extends BaseSMPFriend {
    public static final String Command = "NTF_FRD_ACCEPT";



    public SMPFriendAccepted(Context context, SystemMessageImpl message) {
        super(context, message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procSelfBusiness() {
        String friendStr = mMessageObject.optString(FIELD_FRIEND);
        if (friendStr != null) {
            ObjectMapper om = new ObjectMapper();
            // Any parse failure is caught below and only printed, so a malformed friend field adds
            // nothing.
            try {
                Friend f = om.readValue(friendStr, Friend.class);
                processAcceptedFriend(f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }



    /**
     * Returns true for every accepted notice; the base processor decides what this flag triggers.
     */
    @Override
    public boolean needStore() {
        return true;
    }

    private void processAcceptedFriend(Friend friend) {
        // A null friend, such as one parsed from a JSON null value, ends here with no store step
        // and no notification.
        if (friend == null) {
            return;
        }

        // subscribeOn runs the addLocalFriend step on Schedulers.io(), and observeOn moves its
        // result to the main thread, so listeners are told only after the friend has been stored.
        // If addLocalFriend throws, mOnError logs the error and notifyAddFriend is skipped.
        Observable.just(friend).map(new Func1<Friend, Friend>() {
            @Override
            public Friend call(Friend friend) {
                MyFriendsImpl.getInstance().getFriendModule().addLocalFriend(friend);
                return friend;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Friend>() {
            @Override
            public void call(Friend friend) {
                MyFriendsImpl.getInstance().notifyAddFriend(friend);

            }
        }, mOnError);
    }

    static class NotifyRequestStateChanged implements Action1<FriendRequest> {
        @Override
        public void call(FriendRequest friendRequest){
            MyFriendsImpl.getInstance().notifyFriendRequestStateChanged(friendRequest);
        }
    }

    static class UpdateRequest implements Observable.OnSubscribe<FriendRequest> {
        @Override
        public void call(Subscriber<? super FriendRequest> subscriber) {
            try {
                subscriber.onNext(MyFriendsImpl.getInstance().getFriendModule().updateFriendRequest(request));
            } catch (Exception e) {
                subscriber.onError(e);
            }
            subscriber.onCompleted();
        }
        FriendRequest request;
    }
}

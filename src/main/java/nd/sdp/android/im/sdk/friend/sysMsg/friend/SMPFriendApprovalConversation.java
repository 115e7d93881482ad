/*
 * Handles a friend approval message, which names both the sender and the receiver of the request.
 * procSelfBusiness picks whichever party is not the current user and parses it with Jackson into a
 * Friend. processApprovalFriend adds that friend to the local store on an IO thread, then notifies
 * listeners on the main thread. needStore returns true.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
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
 * "好友申请应答"系统消息
 *
 */
public class SMPFriendApprovalConversation extends BaseSMPFriend {
    public static final String Command = "FRD_APPROVAL";

    public SMPFriendApprovalConversation(Context context, SystemMessageImpl message) {
        super(context, message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procSelfBusiness() {

        // The receiver is parsed first; it becomes the new friend unless it is the current user.
        String friendStr = mMessageObject.optString(FIELD_FRIEND_RECIEVER);
        if (friendStr != null) {
            ObjectMapper om = new ObjectMapper();
            // Parsing and comparison errors are caught below and only printed, which leaves the
            // local friend list unchanged.
            try {
                Friend f = om.readValue(friendStr, Friend.class);
                // If the current user is the receiver, the other party is the sender. For example,
                // with current uri A, receiver A and sender B, B is added. With receiver B, B is
                // added without the sender ever being read.
                if (f.getUserId().equals(IMSDKGlobalVariable.getCurrentUri())) {
                    String sendStr = mMessageObject.optString(FIELD_FRIEND_SENDER);
                    if (sendStr == null) {
                        return;
                    }

                    f = om.readValue(sendStr, Friend.class);
                }
                processApprovalFriend(f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public boolean needStore() {
        return true;
    }

    private void processApprovalFriend(Friend friend) {

        // Guards against a null parse result, so nothing is stored or announced.
        if (friend == null) {
            return;
        }

        // addLocalFriend runs on the IO scheduler, and notifyAddFriend runs afterwards on the main
        // thread, so listeners see a friend that is already stored. A failure in the store step
        // goes to mOnError instead of the notification.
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

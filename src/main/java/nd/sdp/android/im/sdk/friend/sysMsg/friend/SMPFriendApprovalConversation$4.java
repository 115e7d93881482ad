package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.Subscriber;

class SMPFriendApprovalConversation$4 implements Observable.OnSubscribe<FriendRequest> {
    @Override
    public void call(Subscriber<? super FriendRequest> subscriber) {
        // Emits the updated request from updateFriendRequest. Any exception is passed to onError
        // rather than thrown from call().
        try {
            subscriber.onNext(MyFriendsImpl.getInstance().getFriendModule().updateFriendRequest(request));
        } catch (Exception e) {
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }
    FriendRequest request;
}

package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.Subscriber;

class SMPFriendRefused$2 implements Observable.OnSubscribe<FriendRequest> {
    @Override
    public void call(Subscriber<? super FriendRequest> subscriber) {
        // Emits what updateFriendRequest returns. An exception from the update is handed to
        // onError, not thrown.
        try {
            subscriber.onNext(MyFriendsImpl.getInstance().getFriendModule().updateFriendRequest(request));
        } catch (Exception e) {
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }
    FriendRequest request;
}

package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.Subscriber;

class SMPFriendRequested$2 implements Observable.OnSubscribe<FriendRequest> {
    @Override
    public void call(Subscriber<? super FriendRequest> subscriber) {
        try {
            // The request is stored first, then the same object is emitted, since
            // addFriendRequest's return value is not used. A store exception skips onNext.
            MyFriendsImpl.getInstance().getFriendModule().addFriendRequest(request);
            subscriber.onNext(request);
        } catch (Exception e) {
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }
    FriendRequest request;
}

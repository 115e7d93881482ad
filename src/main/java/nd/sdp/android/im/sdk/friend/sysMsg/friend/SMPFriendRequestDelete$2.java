package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.Subscriber;

class SMPFriendRequestDelete$2 implements Observable.OnSubscribe<Boolean> {
    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        try {
            // Emits the Boolean that removeLocalFriendRequest returns. Any exception is sent to
            // onError instead of leaving call().
            subscriber.onNext(MyFriendsImpl.getInstance().getFriendModule().removeLocalFriendRequest(requestId));
        } catch (Exception e) {
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }
    String requestId;
}

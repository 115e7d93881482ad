package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.Subscriber;

class SMPFriendAdded$2 implements Observable.OnSubscribe<Friend> {
    @Override
    public void call(Subscriber<? super Friend> subscriber) {
        // Only DaoException is routed to onError. Any other exception from onAddFriend propagates
        // out of call() unchanged.
        try {
            subscriber.onNext(MyFriendsImpl.getInstance().getFriendModule().onAddFriend(friendId));
        } catch (DaoException e) {
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }
    String friendId;
}

/*
 * Receives the outcome of a friend-request sync on the main thread. Every callback clears the
 * syner's friendRequestSubscription so that syncFriendRequest can start a new job. Only onNext
 * notifies the listener.
 */
package nd.sdp.android.im.contact.friend;

import rx.Subscriber;

class FriendRequestSubscriber  extends Subscriber<Object>{
    FriendSyner syner;

    @Override
    public void onCompleted() {
        syner.friendRequestSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        syner.friendRequestSubscription = null;
    }

    @Override
    public void onNext(Object t) {
        syner.friendRequestSubscription = null;
        if (syner.listener != null) {
            syner.listener.onInitFriendRequest();
        }
    }
}

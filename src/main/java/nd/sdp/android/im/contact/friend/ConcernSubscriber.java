/*
 * Receives the outcome of a concern sync on the main thread. Every callback clears the syner's
 * concernSubscription so that syncConcern can start a new job. Only onNext notifies the listener.
 */
package nd.sdp.android.im.contact.friend;

import rx.Subscriber;

class ConcernSubscriber extends Subscriber<Object> {
    FriendSyner syner;

    @Override
    public void onCompleted() {
        syner.concernSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        syner.concernSubscription = null;
    }

    @Override
    public void onNext(Object t) {
        syner.concernSubscription = null;

        if(syner.listener != null) {
            syner.listener.onInitConcern();
        }
    }
}

/*
 * Runs one friend-request sync on the thread it is subscribed on, which syncFriendRequest sets to
 * an io thread. It compares the request revision stored in FriendConfig with requestRev in
 * syner.synRevision. It then does a full init or a delta sync through friendModule, stores the
 * resulting revision and emits onNext. An HTTP 409 conflict falls back to a full init that is
 * stamped with the server revision.
 */
package nd.sdp.android.im.contact.friend;

import com.nd.smartcan.frame.exception.DaoException;

import java.net.HttpURLConnection;

import rx.Observable;
import rx.Subscriber;

class FriendRequestSyncCall implements Observable.OnSubscribe<Object>   {
    FriendSyner syner;
    @Override
    public void call(Subscriber<? super Object> subscriber) {
        try {
            long local = syner.friendConfig.getSynFriendRequestRev();
            long server = syner.synRevision.requestRev;

            // When local is -1 nothing was ever saved, so everything is loaded. For example, local
            // 2 and server 6 runs synFriendRequest(2) and saves the revision it returns. When
            // local is not below the server revision, the early return emits nothing.
            if(local == -1) {
                syner.friendModule.initFriendsRequest();
            } else if(local < syner.synRevision.requestRev) {
                server = syner.friendModule.synFriendRequest(local);
            } else {
                // do nothing
                return;
            }
            syner.friendConfig.saveSynFriendRequestRev(server);
            subscriber.onNext(null);
        } catch(DaoException e) {
            e.printStackTrace();
            // A 409 during the delta is handled by reloading all requests and treating requestRev
            // as current.
            if (e.getStatus().getCode() == HttpURLConnection.HTTP_CONFLICT) {
                try{
                    syner.friendModule.initFriendsRequest();
                    syner.friendConfig.saveSynFriendRequestRev(syner.synRevision.requestRev);
                    subscriber.onNext(null);
                } catch(Exception e2) {
                    subscriber.onError(e2);
                    e2.printStackTrace();
                }
            } else {
                subscriber.onError(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally{
            // This runs on every path, including the early return, so the subscriber always clears
            // friendRequestSubscription.
            subscriber.onCompleted();
        }
    }
}

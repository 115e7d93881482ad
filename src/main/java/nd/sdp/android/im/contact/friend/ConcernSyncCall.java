/*
 * Runs one concern sync on the thread it is subscribed on, which syncConcern sets to an io thread.
 * It compares the concern revision stored in FriendConfig with the server revision in
 * syner.synRevision. It then does a full init or a delta sync, stores the resulting revision and
 * emits onNext. An HTTP 409 conflict falls back to a full init that is stamped with the server
 * revision.
 */
package nd.sdp.android.im.contact.friend;

import com.nd.smartcan.frame.exception.DaoException;

import java.net.HttpURLConnection;

import rx.Observable;
import rx.Subscriber;

class ConcernSyncCall implements Observable.OnSubscribe<Object>  {
    FriendSyner syner;
    @Override
    public void call(Subscriber<? super Object> subscriber) {
        try {
            long local = syner.friendConfig.getSynConcernRev();
            long server = syner.synRevision.concernRev;

            // -1 is what FriendConfig returns when nothing was saved, so a first run loads
            // everything. For example, local 5 and server 8 runs synConcern(5) and saves the
            // revision it returns. Any other case returns early with no onNext.
            if(local == -1) {
                syner.concernModule.initConcern();
            } else if(local < syner.synRevision.concernRev) {
                server = syner.concernModule.synConcern(local);
            } else {
                // do nothing
                return;
            }

            syner.friendConfig.saveSynConcernRev(server);
            subscriber.onNext(null);
        } catch(DaoException e) {
            e.printStackTrace();
            // A 409 during the delta is handled by reloading everything and treating the server
            // revision as current.
            if (e.getStatus().getCode() == HttpURLConnection.HTTP_CONFLICT) {
                try{
                    syner.concernModule.initConcern();
                    syner.friendConfig.saveSynConcernRev(syner.synRevision.concernRev);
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
            // concernSubscription.
            subscriber.onCompleted();
        }
    }
}

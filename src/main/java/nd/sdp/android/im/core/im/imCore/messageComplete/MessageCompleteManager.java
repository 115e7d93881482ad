package nd.sdp.android.im.core.im.imCore.messageComplete;

import com.nd.sdp.imapp.fix.Hack;
import rx.Subscription;

/**
 * Told of the offline messages still to come.
 */
public enum MessageCompleteManager {
    INSTANCE;

    private Subscription subscription;

    MessageCompleteManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Drops what was going on for the stopped user. */
    public synchronized void initSubscription() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
    }

    /** A batch of offline messages is being received. */
    public void pendingComplete() {
    }

    /** All offline messages up to inboxId have been received. */
    public void setStartInboxId(long inboxId) {
    }
}

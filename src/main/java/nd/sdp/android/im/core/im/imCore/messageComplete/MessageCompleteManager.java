package nd.sdp.android.im.core.im.imCore.messageComplete;

import com.nd.sdp.imapp.fix.Hack;
import rx.Subscription;

/**
 * Keeps track of the offline messages still to come: the inbox id up to which all have been received.
 */
public enum MessageCompleteManager {
    INSTANCE;

    private volatile boolean pending;
    private volatile long startInboxId;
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
        pending = false;
        startInboxId = 0;
    }

    /** A batch of offline messages is being received. */
    public void pendingComplete() {
        pending = true;
    }

    /** All offline messages up to inboxId have been received. */
    public void setStartInboxId(long inboxId) {
        startInboxId = inboxId;
        pending = false;
    }

    public long getStartInboxId() {
        return startInboxId;
    }

    public boolean isPending() {
        return pending;
    }
}

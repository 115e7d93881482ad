/*
 * Keeps two listener lists, one for changes of official accounts and one for loading their list.
 * Each notify method calls every registered listener in the order it was added, on the caller's
 * thread. Both lists are copy-on-write, so a listener may be added or removed while a notification
 * runs; the running loop keeps iterating the snapshot it started with. An exception thrown by one
 * listener ends the loop, so the listeners after it are not called.
 */
package nd.sdp.android.im.contact.psp.observer;

import com.nd.sdp.imapp.fix.Hack;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

/** The observers of official accounts, and the telling of them. */
public class OAObserverManager {
    private static final OAObserverManager INSTANCE = new OAObserverManager();

    /**
     * Each add or remove copies the backing array, while iteration needs no lock, which suits
     * lists that are read far more often than changed.
     */
    private final CopyOnWriteArrayList<IOAStatusObserver> statusObservers = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<IOALoadingStatusObserver> loadingObservers = new CopyOnWriteArrayList<>();

    public OAObserverManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static OAObserverManager getInstance() {
        return INSTANCE;
    }

    public void addOAStatusObserver(IOAStatusObserver observer) {
        // Null and duplicates are ignored, so a listener added twice is called once per
        // notification.
        if (observer != null && !statusObservers.contains(observer)) {
            statusObservers.add(observer);
        }
    }

    /**
     * Removing a listener that is not registered does nothing.
     */
    public void removeOAStatusObserver(IOAStatusObserver observer) {
        statusObservers.remove(observer);
    }

    /**
     * Applies the same null and duplicate rules as the status list.
     */
    public void addOALoadingStatusObserver(IOALoadingStatusObserver observer) {
        if (observer != null && !loadingObservers.contains(observer)) {
            loadingObservers.add(observer);
        }
    }

    public void notifySubed(OfficialAccountDetail detail) {
        for (IOAStatusObserver o : statusObservers) {
            o.onOfficialAccountSubed(detail);
        }
    }

    public void notifyUnsubed(OfficialAccountDetail detail) {
        for (IOAStatusObserver o : statusObservers) {
            o.onOfficialAccountUnsubed(detail);
        }
    }

    public void notifyUnCollect(OfficialAccountDetail detail) {
        for (IOAStatusObserver o : statusObservers) {
            o.onOfficialAccountUnCollect(detail);
        }
    }

    public void notifyChanged(OfficialAccountDetail detail) {
        for (IOAStatusObserver o : statusObservers) {
            o.onOfficialAccountChanged(detail);
        }
    }

    public void notifyCanceled(long pspId) {
        for (IOAStatusObserver o : statusObservers) {
            o.onOfficialAccountCanceled(pspId);
        }
    }

    /**
     * Loading observers stay registered after being called, so each one hears every later finish
     * or failure as well.
     */
    public void notifyLoadingFinish() {
        for (IOALoadingStatusObserver o : loadingObservers) {
            o.onLoadingFinish();
        }
    }

    public void notifyLoadingFailure(Throwable e) {
        for (IOALoadingStatusObserver o : loadingObservers) {
            o.onLoadingFailure(e);
        }
    }
}

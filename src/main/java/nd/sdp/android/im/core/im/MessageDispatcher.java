/*
 * Single process-wide hub that fans out core IM events two ways: to registered IIMObserver
 * callbacks and to RxJava subjects. Connection status uses a BehaviorSubject, so each new
 * subscriber at once gets the latest status, starting at DISCONNECT. Received, recalled and
 * force-offline events use PublishSubjects, so subscribers see only events after they subscribe.
 * Sent and deleted messages go to observers only and have no stream.
 */
package nd.sdp.android.im.core.im;

import com.nd.sdp.imapp.fix.Hack;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;
import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Tells the IM observers what the core reports: messages, the connection state, being forced offline.
 */
public enum MessageDispatcher {
    instance;

    /**
     * Copy-on-write, so the dispatch loops can iterate while observers are added or removed on
     * other threads without ConcurrentModificationException. addIMObserver keeps duplicates and
     * nulls out.
     */
    private final CopyOnWriteArrayList<IIMObserver> observers = new CopyOnWriteArrayList<>();
    private final PublishSubject<Void> forceOffline = PublishSubject.create();
    private final PublishSubject<ISDPMessage> msgReceived = PublishSubject.create();
    private final PublishSubject<ISDPMessage> msgRecalled = PublishSubject.create();
    private final BehaviorSubject<IMConnectionStatus> connectionStatus = BehaviorSubject.create(IMConnectionStatus.DISCONNECT);

    MessageDispatcher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addIMObserver(IIMObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeIMObserver(IIMObserver observer) {
        observers.remove(observer);
    }

    /** Forgets the stopped user's state; the observers (components) stay registered. */
    public void clear() {
        // Only the status stream is reset. Observers get no onIMConnectionStatusChanged callback
        // for this reset, and the publish subjects keep their subscribers.
        connectionStatus.onNext(IMConnectionStatus.DISCONNECT);
    }

    public Observable<Void> getForceOffline() {
        return forceOffline.asObservable();
    }

    public Observable<IMConnectionStatus> getIMConnectionStatus() {
        return connectionStatus.asObservable();
    }

    public void onConnectionStatusChanged(IMConnectionStatus status) {
        // The subject is updated before the loop, so a subscription made inside an observer
        // callback already receives the new status.
        connectionStatus.onNext(status);
        for (IIMObserver o : observers) {
            o.onIMConnectionStatusChanged(status);
        }
    }

    public void onForceOffline() {
        // The Void subject carries null as its only value; subscribers react to the event itself.
        forceOffline.onNext(null);
        for (IIMObserver o : observers) {
            o.onForceOffLine();
        }
    }

    /** Every message received. */
    public Observable<ISDPMessage> getMsgReceived() {
        return msgReceived.asObservable();
    }

    /** Every message recalled. */
    public Observable<ISDPMessage> getMsgRecalled() {
        return msgRecalled.asObservable();
    }

    public void onMessageReceived(ISDPMessage message) {
        msgReceived.onNext(message);
        for (IIMObserver o : observers) {
            o.onMessageReceived(message);
        }
    }

    public void onMessageSend(ISDPMessage message) {
        for (IIMObserver o : observers) {
            o.onMessageSend(message);
        }
    }

    public void onMessageDeleted(ISDPMessage message, String fid) {
        for (IIMObserver o : observers) {
            o.onMessageDeleted(message, fid);
        }
    }

    public void onMessageRecalled(ISDPMessage message) {
        msgRecalled.onNext(message);
        for (IIMObserver o : observers) {
            o.onMessageRecalled(message);
        }
    }
}

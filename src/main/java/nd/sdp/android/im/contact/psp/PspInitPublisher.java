/*
 * Publishes the list of official account details once their initialisation completes: a caller
 * passes the list to notifyInitComplete on the single enum constant, and it is pushed to whoever
 * has subscribed through getInitPublisher.
 */
package nd.sdp.android.im.contact.psp;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.Observable;
import rx.subjects.PublishSubject;

public enum PspInitPublisher {
    INTSANCE;
    /**
     * A PublishSubject delivers only to subscribers present at the time of onNext, so anyone
     * subscribing after notifyInitComplete does not receive that list.
     */
    PublishSubject<List<OfficialAccountDetail>> initSubject = PublishSubject.create();

    PspInitPublisher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void notifyInitComplete(List<OfficialAccountDetail> accounts) {
        initSubject.onNext(accounts);
    }

    public Observable<List<OfficialAccountDetail>> getInitPublisher() {
        return initSubject.asObservable();
    }
}

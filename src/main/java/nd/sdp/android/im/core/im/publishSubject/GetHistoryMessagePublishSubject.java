/*
 * Enum singleton that relays history-message query results. Whoever finishes a fetch calls
 * onGetHistoryMessageResult, which pushes the result into one shared PublishSubject, and listeners
 * subscribe through getQueryObservable.
 */
package nd.sdp.android.im.core.im.publishSubject;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Description: 拉取历史消息PublishSubject,等待异步拉取历史
 */
public enum  GetHistoryMessagePublishSubject {


    INSTANCE;

    private PublishSubject<IConversation.QueryHistoryResult> historySubject = PublishSubject.create();

    GetHistoryMessagePublishSubject() {
        // 不会执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onGetHistoryMessageResult(final IConversation.QueryHistoryResult result) {
       historySubject.onNext(result);
    }

    public Observable<IConversation.QueryHistoryResult> getQueryObservable(){
        // Hides the subject so callers can only listen. A subscriber misses any result emitted
        // before it subscribed.
        return historySubject.asObservable();
    }

}

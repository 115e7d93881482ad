/*
 * Enum singleton relaying the result of an online-status query: onQueryOnlineStatusResult pushes
 * each IMOnlineInfo into a shared PublishSubject and getQueryObservable exposes it, so a caller
 * must subscribe before the result arrives to receive it.
 */
package nd.sdp.android.im.core.im.publishSubject;

import com.nd.sdp.core.aidl.IMOnlineInfo;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Description: 查询自己在线信息结果PublishSubject,等待异步拉取在线信息
 */
public enum  OnLineInfoPublishSubject {

    INSTANCE;

    private PublishSubject<IMOnlineInfo> onlineInfoSubject = PublishSubject.create();

    OnLineInfoPublishSubject() {
        // 不会执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onQueryOnlineStatusResult(final IMOnlineInfo result) {
        onlineInfoSubject.onNext(result);
    }

    public Observable<IMOnlineInfo> getQueryObservable(){
        return onlineInfoSubject.asObservable();
    }

}

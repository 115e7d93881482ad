package nd.sdp.android.im.sdk.group.sysMsg.base;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits a single null so the success callback fires once per exit, then completes. The value
 * carries no data.
 */
class BaseSMPGroupMemerExit$3 implements Observable.OnSubscribe<Void> {

    final BaseSMPGroupMemerExit processor;

    BaseSMPGroupMemerExit$3(BaseSMPGroupMemerExit processor) {
        this.processor = processor;
        // 仅保留对 Hack 类的引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        subscriber.onNext(null);
        subscriber.onCompleted();
    }

}

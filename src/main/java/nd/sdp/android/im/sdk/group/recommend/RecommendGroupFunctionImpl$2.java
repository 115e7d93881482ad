package nd.sdp.android.im.sdk.group.recommend;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.recommend.dao.RecommendGroupDao;

import rx.Observable;
import rx.Subscriber;

class RecommendGroupFunctionImpl$2 implements Observable.OnSubscribe<Boolean> {

    final RecommendGroupFunctionImpl impl;

    RecommendGroupFunctionImpl$2(RecommendGroupFunctionImpl impl) {
        this.impl = impl;
        // 仅保留对 Hack 类的引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        try {
            (new RecommendGroupDao(Configuration.getInstance().getBaseUrl())).disable();
            // true is emitted whenever disable() returns without throwing. Failures surface only
            // through onError, so false is never emitted.
            subscriber.onNext(true);
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}

package nd.sdp.android.im.sdk.group.recommend;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.recommend.dao.RecommendGroupDao;

import rx.Observable;
import rx.Subscriber;

class RecommendGroupFunctionImpl$1 implements Observable.OnSubscribe<Boolean> {

    final RecommendGroupFunctionImpl impl;

    RecommendGroupFunctionImpl$1(RecommendGroupFunctionImpl impl) {
        this.impl = impl;
        // 仅保留对 Hack 类的引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        try {
            // A new DAO is built on every subscription with the base URL current at that moment.
            // Without a prior init there is no address to use.
            RecommendGroupDao group = new RecommendGroupDao(Configuration.getInstance().getBaseUrl());
            subscriber.onNext(group.isEnable());
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure reaches the subscriber as onError rather than a false value.
            subscriber.onError(e);
        }

    }
}

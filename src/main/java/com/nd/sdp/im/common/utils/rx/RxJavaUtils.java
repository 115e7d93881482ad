/*
 * Shared RxJava 1 helpers. One is a transformer, used with compose, that runs work on the io
 * scheduler and delivers results on the Android main thread. The other subscribes, drops the
 * results and only prints errors.
 */
package com.nd.sdp.im.common.utils.rx;

import com.nd.sdp.imapp.fix.Hack;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

/**
 * RxJava 常用调度与订阅
 */
public final class RxJavaUtils {

    private RxJavaUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 在 io 线程执行，主线程回调
     */
    public static <T> Observable.Transformer<T, T> applyDefaultSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn sets where the source runs and observeOn sets where later callbacks
                // run; for example, a disk read runs on io and its onNext reaches views on the
                // main thread.
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 订阅且忽略结果与错误
     */
    public static <T> Subscription safeSubscribe(Observable<T> observable) {
        // Passing an error action stops RxJava from raising OnErrorNotImplementedException when
        // the stream fails.
        return observable.subscribe(Actions.empty(), new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }
}

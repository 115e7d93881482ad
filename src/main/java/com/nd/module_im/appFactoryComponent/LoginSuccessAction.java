/*
 * Turns a successful login for a given user id into an Observable source: each subscription runs
 * the component's login completion and then completes the stream without emitting any item.
 */
package com.nd.module_im.appFactoryComponent;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

/**
 * 登陆成功回调
 */
class LoginSuccessAction implements Observable.OnSubscribe<Object> {
    private final IMComponent component;
    private final long userId;

    LoginSuccessAction(IMComponent component, long userId) {
        this.component = component;
        this.userId = userId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void call(Subscriber<? super Object> subscriber) {
        completeLogin(subscriber);
    }

    /**
     * 完成登录处理后结束订阅
     */
    public void completeLogin(Subscriber<? super Object> subscriber) {
        // successLogin runs on the subscribing thread before onCompleted; if it throws,
        // onCompleted is not reached.
        component.successLogin(userId);
        subscriber.onCompleted();

    }
}

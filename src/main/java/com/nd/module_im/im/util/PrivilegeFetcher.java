/*
 * Rx source that reads the privilege record through PrivilegeManager, stores it in settings and
 * emits it. refreshPrivilege creates it and runs it on the IO scheduler.
 */
package com.nd.module_im.im.util;

import com.nd.module_im.im.bean.Privilege;

import rx.Observable;
import rx.Subscriber;

class PrivilegeFetcher implements Observable.OnSubscribe<Privilege> {

    final PrivilegeManager manager;

    PrivilegeFetcher(PrivilegeManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(Subscriber<? super Privilege> subscriber) {
        fetchAndEmit(subscriber);
    }

    public void fetchAndEmit(Subscriber<? super Privilege> subscriber) {
        try {
            // A null record is still emitted, because savePrivilege just skips it. Any exception
            // skips the save and onNext and goes to onError, and onCompleted follows in every
            // case.
            Privilege privilege = manager.fetchPrivilege();
            manager.savePrivilege(privilege);
            subscriber.onNext(privilege);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }
    }
}

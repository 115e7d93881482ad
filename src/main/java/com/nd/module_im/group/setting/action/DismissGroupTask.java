/*
 * Asks the IM SDK to dissolve the group with owner.groupId when subscribed, on the io scheduler
 * that DismissGroupAction chooses. A true result is emitted. A false result becomes an empty
 * Throwable error, and an exception from the SDK call is passed to onError. onCompleted is called
 * after each of these paths.
 */
package com.nd.module_im.group.setting.action;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import rx.Observable;
import rx.Subscriber;

class DismissGroupTask implements Observable.OnSubscribe<Boolean> {
    final DismissGroupAction owner;

    DismissGroupTask(DismissGroupAction owner) {
        this.owner = owner;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        dismissGroupRemote(subscriber);
    }

    public void dismissGroupRemote(Subscriber<? super Boolean> subscriber) {
        boolean res;
        try {
            res = _IMManager.instance.getMyGroups().dismissGroup(owner.groupId);
            if (res) {
                subscriber.onNext(res);
            } else {
                subscriber.onError(new Throwable());
            }
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }
}

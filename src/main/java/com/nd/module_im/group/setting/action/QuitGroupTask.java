/*
 * Rx source that asks the SDK to quit the owner's group when subscribed. It emits true when the
 * SDK call reports success and an error without a message otherwise.
 */
package com.nd.module_im.group.setting.action;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;

import rx.Subscriber;

class QuitGroupTask implements rx.Observable.OnSubscribe {

    final QuitGroupItem owner;

    QuitGroupTask(QuitGroupItem owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        doQuit((Subscriber<? super Boolean>) o);
    }

    public void doQuit(Subscriber<? super Boolean> subscriber) {
        // The call runs on the subscribing thread, which QuitGroupItem sets to an IO thread.
        boolean result = _IMManager.instance.getMyGroups().quitGroup(owner.groupId);
        if (result) {
            subscriber.onNext(true);
        } else {
            subscriber.onError(new Throwable());
        }
        subscriber.onCompleted();
    }
}

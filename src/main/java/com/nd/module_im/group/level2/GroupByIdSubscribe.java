/*
 * Observable source that reads the loader's group once from the local group list and then
 * completes. This gives the level pipeline a starting value before any change events arrive.
 */
package com.nd.module_im.group.level2;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;

class GroupByIdSubscribe implements Observable.OnSubscribe {

    final GroupLevelLoader parent;
    GroupByIdSubscribe(GroupLevelLoader parent) {
        this.parent = parent;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        Subscriber<? super Group> subscriber = (Subscriber<? super Group>) o;
        emitGroup(subscriber);
    }

    public void emitGroup(Subscriber<? super Group> subscriber) {
        // A non-numeric gid throws NumberFormatException here, inside the subscribe call.
        Group g = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(this.parent.gid));
        subscriber.onNext(g);
        subscriber.onCompleted();
    }
}

/*
 * Transfers ownership of the group with owner.groupId to uid when subscribed, on the io scheduler
 * that TransferGroupAction chooses. It fetches the group through ContactSdkUtil and calls
 * transferGroupOwner. It emits true and completes only when that call returns true. A missing
 * group or a false result becomes an empty Throwable error, and a ResourceException is forwarded
 * to onError. Each failure path returns at once, so no signal follows an error.
 */
package com.nd.module_im.group.setting.action;

import android.util.Log;

import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.sdk.group.Group;
import rx.Observable;
import rx.Subscriber;

class TransferOwnerTask implements Observable.OnSubscribe<Boolean> {


    final TransferGroupAction owner;
    final String uid;

    TransferOwnerTask(TransferGroupAction owner, String uid) {
        this.owner = owner;
        this.uid = uid;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        transferOwnership(subscriber);
    }

    public void transferOwnership(Subscriber<? super Boolean> subscriber) {
        boolean res = false;
        try {
            // This timestamp and the one logged after success, both tagged timecost, bracket the
            // transfer call.
            Log.e("timecost", "start:"+System.currentTimeMillis());
            Group group = ContactSdkUtil.getGroupByGid(owner.groupId);
            // A null group leaves res false, so it ends in the error path below.
            if (group != null) {
                res = group.transferGroupOwner(uid);
            }
            if (!res) {
                subscriber.onError(new Throwable());
                return;
            }
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
            return;
        }
        Log.e("timecost", "trans ok:"+System.currentTimeMillis());
        subscriber.onNext(res);
        subscriber.onCompleted();
    }
}

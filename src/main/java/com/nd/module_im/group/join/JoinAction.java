package com.nd.module_im.group.join;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

import rx.Observable;
import rx.Subscriber;

/**
 * Rx source for one join request. It calls the IM SDK's joinGroup with the group ID and memo,
 * emits the single result and completes, or prints any exception and passes it to onError.
 */
class JoinAction implements Observable.OnSubscribe {
    final GroupJoinManager manager;
    final long groupId;
    final String joinInfo;

    JoinAction(GroupJoinManager m, long gId, String j) {
        manager = m;
        groupId = gId;
        joinInfo = j;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // Raw OnSubscribe, so the subscriber arrives as Object and is cast here.
        doJoin((Subscriber) o);
    }

    public void doJoin(Subscriber<? super GroupJoinResult> s) {
        try {
            GroupJoinResult r = _IMManager.instance.getMyGroups().joinGroup(groupId, joinInfo);
            s.onNext(r);
            s.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            s.onError(e);
        }
    }
}

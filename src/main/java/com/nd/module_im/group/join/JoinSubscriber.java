package com.nd.module_im.group.join;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

import rx.Subscriber;

/**
 * Main-thread receiver of a join result. It passes the result to the manager's handler for the
 * result's type. On completion or error it clears the manager's subscription and the callback's
 * pending state, and it also reports errors to the callback.
 */
class JoinSubscriber extends Subscriber<GroupJoinResult> {

    final GroupJoinManager manager;
    final GroupJoinManager.JoinCallback callback;
    final Context context;
    final long groupId;

    JoinSubscriber(GroupJoinManager m, GroupJoinManager.JoinCallback c, Context ctx, long gId) {
        manager = m;
        callback = c;
        context = ctx;
        groupId = gId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        manager.subscription = null;
        callback.clearPending();
    }

    @Override
    public void onError(Throwable e) {
        manager.subscription = null;
        callback.clearPending();
        callback.onError(e);
    }

    @Override
    public void onNext(GroupJoinResult premise) {
        onResult(premise);
    }

    public void onResult(GroupJoinResult premise) {
        // A result type with no registered handler is dropped, but clearPending still runs when
        // the stream completes.
        JoinResultHandler handler = manager.handlers.get(premise.getType());
        if (handler != null) {
            // 如果sdk没有传回policy，则用已经设置的policy
            if (premise.getPolicy() == null && manager.policy != null) {
                premise.setPolicy(manager.policy);
            }

            // The handler runs inside onNext, before onCompleted, so the pending state is cleared
            // only after handling.
            handler.handle(context, premise, groupId, callback);
        }
    }
}

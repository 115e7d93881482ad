package com.nd.module_im.group.join;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.group.join.policy.JoinPolicyDispatcher;
import com.nd.module_im.group.join.policy.JoinRejectedHandler;
import com.nd.module_im.group.join.policy.JoinSuccessHandler;
import com.nd.module_im.group.join.policy.OwnerGrantHandler;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

import rx.Observable;
import rx.Subscription;

/**
 * Runs a join-group request off the main thread and sends the SDK's result to a handler chosen by
 * result type. The constructor registers handlers for accepted, rejected, pending-approval and
 * needs-further-process results, and registerHandler can replace them or add more. join marks the
 * callback pending, runs JoinAction on the io scheduler, and delivers the result to a
 * JoinSubscriber on the main thread.
 */
public class GroupJoinManager {

    IJoinPolicy policy;

    /**
     * One handler per result type; registering a type again replaces the earlier handler, and
     * result types with no handler are dropped by JoinSubscriber.
     */
    Map<GroupJoinResultType, JoinResultHandler> handlers = new HashMap<>();

    public GroupJoinManager() {
        // 加群成功
        registerHandler(GroupJoinResultType.GroupJoinAccepted,
                new JoinSuccessHandler());

        // 加群失败
        registerHandler(GroupJoinResultType.GroupJoinRejected,
                new JoinRejectedHandler());

        // 申请已发送
        registerHandler(GroupJoinResultType.GroupJoinPendingApprove,
                new OwnerGrantHandler());

        // 需要策略
        registerHandler(GroupJoinResultType.NeedNextProcess,
                new JoinPolicyDispatcher());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Fallback only: JoinSubscriber copies it into a result whose own policy is null.
     */
    public void setPolicy(IJoinPolicy p) {
        policy = p;
    }

    public void join(@NonNull Context context,
                     long groupID,
                     String memo,
                     @NonNull JoinCallback callback) {
        // Checked at runtime as well, because the annotations do not stop a caller from passing
        // null.
        if (context == null || callback == null) {
            throw new IllegalArgumentException("contxt or view is null");
        }

        // Called on the caller's thread before the request starts; clearPending later undoes it on
        // the main thread.
        callback.pending();

        // join group
        subscription = Observable.create(new JoinAction(this, groupID, memo))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new JoinSubscriber(this, callback, context, groupID));
    }

    public void registerHandler(GroupJoinResultType type,
                                JoinResultHandler h) {
        handlers.put(type, h);
    }

    /**
     * Holds the running request and is set back to null by JoinSubscriber when it completes or
     * fails.
     */
    Subscription subscription;

    public interface JoinCallback {
        /**
         * clear the pending state in UI
         */
        public void clearPending();

        public boolean isFinishAfterJoinSuccess();

        public void onError(Throwable e);

        public void pending();
    }
}

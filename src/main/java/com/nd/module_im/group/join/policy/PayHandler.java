/*
 * Handles paid groups in two stages. join shows a notice, and on confirm PayCallback calls
 * startPayFlow. That method zips two loaders, one for group info and one for a new join order,
 * into pay parameters built by PayParamsBuilder, and PaymentSubscriber then fires the payment
 * event.
 */
package com.nd.module_im.group.join.policy;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.group.join.GroupJoinManager;

import java.util.Map;

import nd.sdp.android.im.sdk.group.verifyStrategy.JoinOrderInfo;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 付费群的加群逻辑
 * <p/>
 */
public class PayHandler extends AbstractJoinHandler {
    /**
     * Holds the running zip subscription; PaymentSubscriber sets it back to null on completion or
     * error.
     */
    Subscription subscription;

    private Observable<Map<String, Object>> createGroupInfoObservable(long groupId) {
        return Observable.create(new GroupInfoLoader(this, groupId));
    }

    final void startPayFlow(Context context, long groupId, GroupJoinManager.JoinCallback callback) {
        // Pending is set before any work starts, and PaymentSubscriber clears it on completion or
        // error.
        callback.pending();
        Observable<Map<String, Object>> groupInfoObservable = createGroupInfoObservable(
                groupId);
        Observable<JoinOrderInfo> joinOrderObservable = Observable
                .create(new JoinOrderLoader(this, groupId));
        PayParamsBuilder resultSelector = new PayParamsBuilder(this, groupId);
        // 群信息和订单信息都取到后组装支付参数
        subscription = Observable.zip(groupInfoObservable, joinOrderObservable, resultSelector)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PaymentSubscriber(this, callback, context));
    }

    @Override
    public void join(Context context, long groupId, GroupJoinManager.JoinCallback callback) {
        // 显示弹框要求用户确认
        new MaterialDialog.Builder(context)
                .title(com.nd.module_im.R.string.im_chat_join_policy_remind)
                .content(com.nd.module_im.R.string.im_chat_join_request_need_pay)
                .negativeText(com.nd.module_im.R.string.im_chat_cancel)
                .positiveText(com.nd.module_im.R.string.im_chat_ok)
                .callback(new PayCallback(this, context, groupId, callback))
                .show();
    }
}

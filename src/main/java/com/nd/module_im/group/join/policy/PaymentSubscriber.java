/*
 * Receives the built pay parameters on the main thread. A non-null map triggers the payment event
 * through AppFactory, while null or an upstream error reaches the join callback's onError. Both
 * terminal events clear PayHandler's subscription and the pending state.
 */
package com.nd.module_im.group.join.policy;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.module_im.group.join.GroupJoinManager;

import rx.Subscriber;

class PaymentSubscriber extends Subscriber {
	final PayHandler owner;
	final GroupJoinManager.JoinCallback callback;
	final Context context;

	PaymentSubscriber(PayHandler payHandler, GroupJoinManager.JoinCallback callback2, Context context2) {
		this.owner = payHandler;
		this.callback = callback2;
		this.context = context2;
	}

	@Override
	public void onNext(Object t) {
		onPayParamsReady((MapScriptable) t);
	}

	@Override
	public void onCompleted() {
		owner.subscription = null;
		callback.clearPending();
	}

	@Override
	public void onError(Throwable e) {
		owner.subscription = null;
		callback.clearPending();
		callback.onError(e);
	}

	public void onPayParamsReady(MapScriptable aParams) {
		if (aParams == null) {
			// A null value comes from PayParamsBuilder catching a failure. onCompleted still
			// follows this call, so pending is cleared after the error is reported.
			callback.onError(new Exception("error in get groupinfo or orderinfo"));
		} else {
			AppFactory.instance().triggerEvent(context,
					"payment_event_consume_pay_certificate",
					aParams);
		}
	}
}

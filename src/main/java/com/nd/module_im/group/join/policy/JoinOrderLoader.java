/*
 * Second source for PayHandler's zip: creates a join order for the group through the SDK's group
 * manager, then emits it once and completes. Any exception is printed and sent to onError.
 */
package com.nd.module_im.group.join.policy;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinOrderInfo;
import rx.Observable;
import rx.Subscriber;

class JoinOrderLoader implements Observable.OnSubscribe {
	final PayHandler owner;
	final long groupId;

	JoinOrderLoader(PayHandler payHandler, long groupId) {
		this.owner = payHandler;
		this.groupId = groupId;
	}

	@Override
	public void call(Object t) {
		emitJoinOrder((Subscriber<? super JoinOrderInfo>) t);
	}

	public void emitJoinOrder(Subscriber<? super JoinOrderInfo> subscriber) {
		JoinOrderInfo orderInfo;
		try {
			orderInfo = _IMManager.instance.getMyGroups().createJoinOrder(String.valueOf(groupId),
					"CHANNEL_EMONEY");
			// onNext and onCompleted sit inside the try, so an exception thrown downstream during
			// them also ends in onError.
			subscriber.onNext(orderInfo);
			subscriber.onCompleted();
		} catch (Exception e) {
			e.printStackTrace();
			subscriber.onError(e);
		}
	}
}

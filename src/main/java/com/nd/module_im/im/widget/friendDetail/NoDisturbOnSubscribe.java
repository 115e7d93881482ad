/*
 * Sets no-disturb for the switch's conversation on the subscribing thread, asking for the new
 * state, which is the negation of wasChecked. It emits the manager's Boolean reply and then
 * completes; an exception thrown here goes to the subscriber's error path instead.
 */
package com.nd.module_im.im.widget.friendDetail;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import rx.Observable;
import rx.Subscriber;

class NoDisturbOnSubscribe implements Observable.OnSubscribe<Boolean> {
	final NoDisturbCheckListener listener;
	final boolean wasChecked;

	NoDisturbOnSubscribe(NoDisturbCheckListener listener,
			boolean wasChecked) {
		this.listener = listener;
		this.wasChecked = wasChecked;
		// never executed; only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Subscriber<? super Boolean> subscriber) {
		emitNoDisturbResult(subscriber);
	}

	public void emitNoDisturbResult(Subscriber<? super Boolean> subscriber) {
		Boolean result = NoDisturbManager.INSTANCE.setNoDisturb(listener.disturbSwitch.conversationId, !wasChecked);
		subscriber.onNext(result);
		subscriber.onCompleted();
	}
}

/*
 * Starts a plain group join: it shows loading, runs the join on an io thread and hands the result
 * to the listener on the main thread through SimpleJoinSubscriber.
 */
package com.nd.module_im.group.verification.join.impl;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.nd.module_im.group.verification.join.JoinVerifier;

public class SimpleJoinVerifier implements JoinVerifier {
	
	Listener listener = null;
	
	Subscription joinSubscription;
	
	public SimpleJoinVerifier(@NonNull Listener listener) {
		this.listener = listener;
		// Never executed; only references Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void start() {
		// The subscription doubles as a busy flag, so a second start before completion or error is
		// ignored.
		if(joinSubscription == null){
			if(listener != null){
				listener.showLoading();
			}
			joinSubscription = Observable.create(new SimpleJoinOnSubscribe(this))
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new SimpleJoinSubscriber(this));
		}
	}
	

}

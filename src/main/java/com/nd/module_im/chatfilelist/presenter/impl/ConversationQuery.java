/*
 * Adapts the presenter's getConversation to an Rx source that runs when subscribed. It emits the
 * conversation, or passes any exception to onError. onCompleted sits in finally, so it is sent
 * after onError as well.
 */
package com.nd.module_im.chatfilelist.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;
import rx.Subscriber;

class ConversationQuery implements Observable.OnSubscribe {
	final BaseFilePresenter presenter;
	final long sessionId;

	ConversationQuery(BaseFilePresenter presenter, long sessionId) {
		this.presenter = presenter;
		this.sessionId = sessionId;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Object t) {
		Subscriber<? super IConversation> subscriber = (Subscriber<? super IConversation>) t;
		queryConversation(subscriber);
	}

	/**
	 * Both of ConversationSubscriber's terminal handlers hide the dialog and clear
	 * loadSubscription, so either order leaves the presenter ready to load again.
	 */
	public void queryConversation(Subscriber<? super IConversation> subscriber) {
		try {
			subscriber.onNext(presenter.getConversation(sessionId));
		} catch (Exception e) {
			e.printStackTrace();
			subscriber.onError(e);
		} finally {
			subscriber.onCompleted();
		}
	}
}

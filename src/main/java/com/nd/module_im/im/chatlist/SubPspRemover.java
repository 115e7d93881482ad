/*
 * Observable source for SubPspItem's refresh that removes every recent subscription-account
 * conversation from the IM manager.
 */
package com.nd.module_im.im.chatlist;

import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;
import rx.Subscriber;

class SubPspRemover implements Observable.OnSubscribe {

	final SubPspItem owner;

	SubPspRemover(SubPspItem owner) {
		this.owner = owner;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void call(Object t) {
		removeAllSubPsp((Subscriber) t);
	}

	public void removeAllSubPsp(Subscriber<? super Void> subscriber) {
		// Gets the subscription conversations and removes each one by id. The subscriber gets no
		// items and is never notified.
		List<IConversation> cs = ConversationUtils.getAllSubPspRecentConversation();
		for (IConversation c : cs) {
			_IMManager.instance.removeConversation(c.getConversationId());
		}
	}
	
}

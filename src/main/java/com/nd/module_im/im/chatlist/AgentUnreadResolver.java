/*
 * Rx function used by AgentPreview that turns an AgentUser into a stream of unread counts, chosen
 * by whether its notify account is valid.
 */
package com.nd.module_im.im.chatlist;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.agent.AgentUser;
import rx.Observable;

class AgentUnreadResolver implements rx.functions.Func1 {

	final AgentPreview owner;

	AgentUnreadResolver(AgentPreview owner) {
		this.owner = owner;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object call(Object t) {
		return resolveUnreadCount((AgentUser) t);
	}
	
	/**
	 * This is the reverse branch of AgentUnreadChecker. A valid notify account gives a fixed 0
	 * here, and only an invalid one follows the owner's live unread count.
	 */
	public Observable<Integer> resolveUnreadCount(AgentUser t) {
		return t.isNotifyAccountValid()
				? Observable.just(0)
				: owner.getUnreadCountObservable();
	}
	
}

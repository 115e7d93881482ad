/*
 * Rx function used by AgentPreview that turns an AgentUser into a stream of "has unread
 * notifications" flags. The flags come from the owner's notify unread count, passed through
 * PositiveCountFilter.
 */
package com.nd.module_im.im.chatlist;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.agent.AgentUser;
import rx.Observable;

class AgentUnreadChecker implements rx.functions.Func1 {

	final AgentPreview owner;

	AgentUnreadChecker(AgentPreview owner) {
		this.owner = owner;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object call(Object t) {
		return hasUnread((AgentUser) t);
	}
	
	/**
	 * An invalid notify account yields a fixed false. Otherwise each count emitted by the owner
	 * maps to count > 0, so 3 gives true and 0 gives false.
	 */
	public Observable<Boolean> hasUnread(AgentUser t) {
		return !t.isNotifyAccountValid()
				? Observable.just(false)
				: owner.getNotifyUnreadCountObservable()
						.map(new PositiveCountFilter(this));
	}
	
}

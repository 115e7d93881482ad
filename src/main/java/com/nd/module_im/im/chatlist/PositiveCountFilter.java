/*
 * Rx function that turns an unread count into a "has unread" flag for AgentUnreadChecker.
 */
package com.nd.module_im.im.chatlist;

import com.nd.sdp.imapp.fix.Hack;

class PositiveCountFilter implements rx.functions.Func1 {

	final AgentUnreadChecker owner;

	PositiveCountFilter(AgentUnreadChecker owner) {
		this.owner = owner;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object call(Object t) {
		return isPositive((Integer) t);
	}

	public Boolean isPositive(Integer t) {
		// Zero and negative counts give false. A null count throws when it is unboxed.
		return t > 0;
	}
	
}

/*
 * Rx function used by AgentPreview that unwraps a FlaggedValue and passes on only the AgentUser it
 * carries.
 */
package com.nd.module_im.im.chatlist;

import com.nd.im.contactscache.FlaggedValue;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.agent.AgentUser;

class AgentUserExtractor implements rx.functions.Func1 {

	final AgentPreview owner;

	AgentUserExtractor(AgentPreview owner) {
		this.owner = owner;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object call(Object t) {
		return extractUser((FlaggedValue<AgentUser>) t);
	}
	
	/**
	 * Drops the flag and returns the second field unchanged, so a null second passes on as null.
	 */
	public AgentUser extractUser(FlaggedValue<AgentUser> t) {
		return t.second;
	}
	
}

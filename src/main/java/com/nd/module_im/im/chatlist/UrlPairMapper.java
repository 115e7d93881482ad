/*
 * Rx function used by AgentPreview that pairs an agent user's notify-account validity with its
 * URL.
 */
package com.nd.module_im.im.chatlist;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.agent.AgentUser;

class UrlPairMapper implements rx.functions.Func1 {

	final AgentPreview owner;

	UrlPairMapper(AgentPreview owner) {
		this.owner = owner;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object call(Object t) {
		return toUrlPair((AgentUser) t);
	}

	public Pair<Boolean, String> toUrlPair(AgentUser t) {
		String gateWayUrl = t.getUrl();
		boolean isValid = t.isNotifyAccountValid();
    	// The flag comes first and the URL second, and a null URL is passed on as is.
    	return Pair.create(isValid, gateWayUrl);
	}
	
}

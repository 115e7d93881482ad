/*
 * Rx predicate in SubPspItem's stream that lets through only conversation lists that contain at
 * least one entry.
 */
package com.nd.module_im.im.chatlist;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

class NonEmptyFilter implements rx.functions.Func1 {

	final SubPspItem owner;

	NonEmptyFilter(SubPspItem owner) {
		this.owner = owner;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object call(Object t) {
		return hasConversations((List<IConversation>) t);
	}

	public Boolean hasConversations(List<IConversation> cs) {
		// Blocking empty lists keeps LastPspUpdater from calling get(0) on them.
		return !cs.isEmpty();
	}
	
}

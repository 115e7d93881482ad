/*
 * Rx action in SubPspItem's stream that makes the item point at the first conversation of each
 * filtered list.
 */
package com.nd.module_im.im.chatlist;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

class LastPspUpdater implements rx.functions.Action1 {

	final SubPspItem owner;

	LastPspUpdater(SubPspItem owner) {
		this.owner = owner;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Object t) {
		storeFirstConversation((List<IConversation>) t);
	}
	
	public void storeFirstConversation(List<IConversation> cs) {
		// Requires a non-empty list. NonEmptyFilter runs just before this in the chain, and the
		// list is already sorted, so the first entry becomes the conversation this item shows.
		owner.conversation = cs.get(0);
	}
	
}

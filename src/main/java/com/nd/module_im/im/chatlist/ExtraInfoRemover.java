/*
 * Rx function run when an end-time timer fires. It removes the end-time extension from the
 * matching conversation and returns the current conversation list.
 */
package com.nd.module_im.im.chatlist;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;

class ExtraInfoRemover implements rx.functions.Func1 {
	
	final EndTimeScheduler owner;
	final String conversationId;

	ExtraInfoRemover(EndTimeScheduler owner, String conversationId) {
		this.owner = owner;
		this.conversationId = conversationId;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object call(Object t) {
		return removeExpiredInfo((Long) t);
	}
	
	public List<IConversation> removeExpiredInfo(Long t) {
		// Reads the current conversations rather than the snapshot the timer was set on, so the
		// list emitted reflects any changes made in between.
		List<IConversation> cs = _IMManager.instance.getAllConversations();
		for (IConversation c : cs) {
			if (c.getConversationId().equals(conversationId)) {
				IConversationExt_EndTime ext = c.getExtraInfo(IConversationExt_EndTime.class);
				if (ext != null) {
					c.deleteExtraInfo(ext);
				}
			}
		}
		// Returns the whole list, even when no conversation matched the id, so the chat list is
		// always re-emitted.
		return cs;
	}
	
}

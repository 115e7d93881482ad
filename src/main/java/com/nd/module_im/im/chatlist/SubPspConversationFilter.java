/*
 * Rx function in SubPspItem's stream that keeps only the subscription-account conversations that
 * have a message, sorted.
 */
package com.nd.module_im.im.chatlist;

import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.psp.PspCacheManager;

class SubPspConversationFilter implements rx.functions.Func1 {

	final SubPspItem owner;

	SubPspConversationFilter(SubPspItem owner) {
		this.owner = owner;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object call(Object t) {
		return filterSubPsp((List<IConversation>) t);
	}

	public List<IConversation> filterSubPsp(List<IConversation> cs) {
		List<OfficialAccountDetail> accounts = PspCacheManager.getInstance()
				.getPspByTag(OfficialAccountType.TYPE_SUB);
		List<IConversation> result = new ArrayList<>();
		for (IConversation c : cs) {
			// A subscription account is matched by conversation id against the cached subscription
			// list, read again on every call. Conversations without a latest message are dropped.
			if (ConversationUtils.isSubPsp(accounts, c.getConversationId())
					&& c.getLatestMessage() != null
				) {
				result.add(c);
			}
		}
		// The sort uses the conversations' natural order, and LastPspUpdater takes element 0 of
		// this list, so that order decides which conversation the item displays.
		Collections.sort(result);
		return result;
	}
	
}

/*
 * Maps one snapshot of conversations to the sorted, display-ready item list.
 */
package com.nd.module_im.im.chatlist;

import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.psp.PspCacheManager;

class ChatListMapper implements rx.functions.Func1 {

	final ChatListLoader owner;

	ChatListMapper(ChatListLoader owner) {
		this.owner = owner;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public Object call(Object t) {
		return buildItems((List<IConversation>) t);
	}
	
	public List<ConversationItem> buildItems(List<IConversation> cs) {
		List<OfficialAccountDetail> subscribe = PspCacheManager.getInstance().getPspByTag(OfficialAccountType.TYPE_SUB);
		
		List<ConversationItem> result = new ArrayList<>();
		
		// 订阅号会话
		IConversation latestSubscription = null;
		
		for (IConversation c : cs) {
			// Conversations that have never had a message are left out entirely.
			if (c.getLastMsgTime() == 0) {
				continue;
			}
				
			String pspConvId = c.getConversationId();
			
			// 订阅号只显示订阅号最后一条消息的conversation
			boolean isSubscribeConv = false;
			// All subscription-account conversations collapse into one entry: only the one with
			// the greatest last message time is kept. For times 5, 9 and 7, the conversation at 9
			// wins.
			for (OfficialAccountDetail s : subscribe) {
				if (s.getConv_id().equals(pspConvId)) {
					isSubscribeConv = true;
					if (latestSubscription == null
						|| c.getLastMsgTime() > latestSubscription.getLastMsgTime()) {
						latestSubscription = c;
					}
					break;	// Iterator of subscribe
				}
			}
			
			if (!isSubscribeConv) {	// 非订阅号会话
				// Department group conversations of the community are hidden here. They are
				// represented by the single community item added below.
				if (owner.isCommunityConversation(c)){	//  不显示社区部门群会话
					continue;
				}
				
				// A conversation whose type has no item class makes createItem throw, and that row
				// is simply skipped.
				try {
					result.add(owner.itemFactory.createItem(c));
				} catch (ConversationItemFactory2.ItemCreateException ice) {
					// 不添加
				}
			}
		}
		
		// for subscription conversation
		if (latestSubscription != null) {
			// The one subscription conversation kept becomes a single SubPspItem that stands for
			// all subscription accounts.
			ConversationItem subscriptionItem = owner.itemFactory.createItemOrNull(latestSubscription);
			if (subscriptionItem != null) {
				result.add(subscriptionItem);
			}
		}
		
		// 插入圈子会话preview
		if (CompPage_ChatList.isCommunityEnabled()){
			result.add(owner.itemFactory.createDefaultItem());
		}
		
		// Sorting uses the items' natural order. The result is then capped at the first 300
		// entries, as a subList view of the sorted list.
		Collections.sort(result);
		// Limit max displayed conversations to 300
		return result.size() > 300 ? result.subList(0, 300) : result;
	}

}

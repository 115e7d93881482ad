/*
 * Builds the chat list as a stream of ConversationItem lists from the SDK's conversation stream.
 * The first list passes at once and later ones are debounced by 500 ms. switchMap through
 * EndTimeScheduler adds re-emissions when end times expire. The lists are then moved to the io
 * scheduler and turned into items by ChatListMapper, which calls back into this class for its item
 * factory and the community check.
 */
package com.nd.module_im.im.chatlist;

import android.support.annotation.NonNull;

import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.im.conversation.ConversationImpl_GRP;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;
import rx.schedulers.Schedulers;

public class ChatListLoader implements ConversationListSource {
	/**
	 * Shared with ChatListMapper, which reads it to build every item. Replacing it changes how
	 * each conversation type is rendered.
	 */
	ConversationItemFactory itemFactory = new ConversationItemFactory2();

	public ChatListLoader() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Observable<List<ConversationItem>> getItemsObservable() {
		Observable<List<IConversation>> ics = getConversationsObservable();
		@SuppressWarnings("rawtypes")
		Observable o = ics.first().mergeWith(ics.skip(1).debounce(500, TimeUnit.MILLISECONDS)).switchMap(new EndTimeScheduler(this));
		// Moves the mapping onto an io thread. ChatListMapper reaches the PSP cache, and
		// isCommunityConversation blocks, so this must not run on the caller's thread.
		o = o.observeOn(Schedulers.io());

		o = o.map(new ChatListMapper(this));
		
		return o;
	}

	@Override
	@NonNull
	public Observable<List<IConversation>> getConversationsObservable() {
		return _IMManager.instance.getObservableConversations();
	}

	final boolean isCommunityConversation(IConversation c){
		boolean result = false;
		if (CompPage_ChatList.isCommunityEnabled()){
			// Blocks until the department group stream gives its first value, or falls back to an
			// empty list so that no conversation matches. This call runs once per conversation
			// checked.
			List<Group> groups = GroupUtils.createDepartmentGroupsObservable()
					.toBlocking().firstOrDefault(new ArrayList<Group>());
			result = c instanceof ConversationImpl_GRP 
					&& GroupUtils.containsGroup(StringUtils.getLong(c.getChatterURI()), groups);
		}
		return result;
	}
}

/*
 * Maps a conversation to its list-item type. Group conversations always become GroupPreview. Other
 * conversations are looked up by chatter entity in a table filled at construction and are built by
 * reflection. Failures surface as ItemCreateException, which ChatListMapper treats as "skip this
 * row".
 */
package com.nd.module_im.im.chatlist;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class ConversationItemFactory2 implements ConversationItemFactory {
	/**
	 * Maps each chatter entity to the item class built for it. An entity absent from this map
	 * cannot be shown.
	 */
	private ArrayMap<MessageEntity, Class<? extends ConversationItem>> itemClasses = new ArrayMap<>();

	public class ItemCreateException extends Exception {

		public ItemCreateException(Throwable e) {
			super(e);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public ItemCreateException() {
		}

	}

	public ConversationItemFactory2() {
		itemClasses.put(MessageEntity.PERSON, P2PConversationItem.class);
		itemClasses.put(MessageEntity.GROUP_AGENT, AgentGroupPreview.class);
		// The file assistant flag is read only once, here. A factory built while it is false never
		// shows file-assistant conversations, even if the flag changes later.
		if (IMComConfig.isFileAideVisible()) {
			itemClasses.put(MessageEntity.FILE_ASSISTANT, FileAssistantConversationItem.class);
		}
		itemClasses.put(MessageEntity.FRIEND_AGENT, SingleChatPreview.class);
		itemClasses.put(MessageEntity.APP_AGENT, AgentPreview.class);
		itemClasses.put(MessageEntity.PUBLIC_NUMBER, OfficialConversationItem.class);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Create a ConversationItem based on the given argument.
	 * 
	 * @param conversation
	 *            The Conversation to create ConversationItem from
	 * @return A ConversationItem wrapping onto the given Conversation
	 * @exception ItemCreateException
	 *                Thrown when the given is not a valid Conversation to create
	 *                items from
	 */
	@Override
	public ConversationItem createItem(@NonNull IConversation conversation) throws ItemCreateException {
		if (conversation == null) {
			throw new ItemCreateException();
		}

		ConversationItem result;
		// Group conversations are checked before the entity table, so the table's GROUP_AGENT
		// entry only covers non-group conversations with that entity.
		if (conversation instanceof IConversation_GRP) {
			result = new GroupPreview(conversation, conversation.getChatterURI());
		} else {
			MessageEntity entity = conversation.getChatterEntity();
			Class<? extends ConversationItem> itemClass = itemClasses.get(entity);
			if (itemClass == null) {
				throw new ItemCreateException();
			}
			try {
				// Takes the first public constructor of the class and passes it (conversation,
				// chatterURI). Each mapped class must therefore expose a matching constructor
				// first, or the call throws.
				result = (ConversationItem) itemClass.getConstructors()[0].newInstance(conversation, conversation.getChatterURI());
			} catch (Exception e) {
				e.printStackTrace();
				// Any reflection failure is wrapped, keeping the cause, so callers handle a single
				// exception type.
				throw new ItemCreateException(e);
			}
		}

		return result;
	}

	@Override
	public ConversationItem createItemOrNull(IConversation subscriptionLatest) {
		// Wraps the latest subscription conversation in the single SubPspItem that represents all
		// subscription accounts.
		return new SubPspItem(subscriptionLatest);
	}

	@Override
	public ConversationItem createDefaultItem() {
		return new CommunityConversationItem();
	}

}

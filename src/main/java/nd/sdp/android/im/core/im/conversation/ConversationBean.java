/*
 * Holds one conversation row that the ORM annotations map to the "conversation" table, with an
 * index on local_conversationId created after the table. The row is keyed by a local id built from
 * the entity group type and the contact id. Each unread-count change made through setUnreadCount
 * or addUnreadCount is pushed to a PublishSubject. getUnreadCountObservable puts the current count
 * in front of that subject, so a subscriber first gets the present value and then later changes.
 * Equality and hashing depend only on the local id.
 */
package nd.sdp.android.im.core.im.conversation;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 *
 * 会话实体
 *
 */
@Table(name=ConversationBean.TABLE_NAME,
       execAfterTableCreated="CREATE INDEX index_name ON conversation (local_conversationId)")
public class ConversationBean {
	
	/**表名*/
	public static final String TABLE_NAME = "conversation";
	
	/**会话对应的服务器端id*/
	public static final String COLUMN_CONVERSATION_ID = "conversationId";
	
	/**聊天对象的ID*/
	public static final String COLUMN_CONTACT_ID = "contactId";
	
	/**实体组类型*/
	public static final String COLUMN_ENTITY_GROUP_TYPE = "entityGroupType";
	
	/**实体组id*/
	public static final String COLUMN_ENTITY_GROUP_ID = "entityGroupId";
	
	public static final String COLUMN_LAST_MSG_ID = "lastMsgId";
	
	/**本地会话id*/
	public static final String COLUMN_LOCAL_CONVERSATION_ID = "local_conversationId";
	
	/**最新消息的时间*/
	public static final String COLUMN_TIME = "time";
	
	/**未读的消息数*/
	public static final String COLUMN_UNREAD_COUNT = "unReadCount";
	
	public static final String COLUMN_CONTACT_TYPE = "contactType";
	

	/**
	 * Primary key with auto-increment turned off, so it must hold a value before the row is
	 * inserted; the constructor with arguments builds it.
	 */
	@NotNull
	@Id
	@NoAutoIncrement
	@Column(column = COLUMN_LOCAL_CONVERSATION_ID)
	private String localConversationId;
	
	@Column(column = COLUMN_CONVERSATION_ID)
	private String conversationId;

	@NotNull
	@Column(column = COLUMN_CONTACT_ID)
	private String contactId;
	
	@Column(column = COLUMN_ENTITY_GROUP_TYPE)
	private int entityGroupType;
	
	@Column(column = COLUMN_ENTITY_GROUP_ID)
	private String entityGroupId;
	
	@Column(column = COLUMN_LAST_MSG_ID)
	private String lastMsgId;

	@Column(column = COLUMN_UNREAD_COUNT)
	private int unreadCount = 0;
	
	@Column(column = COLUMN_TIME)
	private long lastMsgTime = 0;
	
	@Column(column = COLUMN_CONTACT_TYPE)
	private int contactType = 0;
	
	
	private PublishSubject<Integer> unreadSubject = PublishSubject.create();

	/**
	 * Leaves localConversationId null, and in that case hashCode falls back to the identity hash.
	 */
	public ConversationBean() {
		
	}

	public ConversationBean(String conversationId, @NonNull String contactId, @NonNull EntityGroupType entityGroupType) {
		// @NonNull is only an annotation, so null is checked here at runtime; conversationId may
		// still be null.
		if( contactId == null || entityGroupType == null) {
			throw new IllegalArgumentException("contactId or entityGroupType can't be null");
		}
		this.conversationId = conversationId;
		this.contactId = contactId;
		
		this.entityGroupType = entityGroupType.getValue();
		// For example, a type value of 1 and contact "123" give "1_123".
		localConversationId = this.entityGroupType + "_" + this.contactId;
		// 不会执行，仅引用Hack类
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 获取聊天的对方
	 */
	public String getContactId() {
		return contactId;
	}
	
	/**
	 * 设置contactId
	 */
	public void setContactId(String contactId) {
		// localConversationId is not recomputed, so it keeps the value derived from the contact id
		// given to the constructor.
		this.contactId = contactId;
	}
	
	/**
	 * 获取EntityGroup的Type
	 * @return EntityGroupType的值
	 */
	public int getEntityGroupValue() {
		return entityGroupType;
	}

	/**
	 * 获取会话Id
	 */
	public String getConversationId() {
		return conversationId;
	}

	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}

	public void setEntityGroupId(String entityGroupId) {
		this.entityGroupId = entityGroupId;
	}
	/**
	 * 得到这个会话的未读消息数量
	 */

	public int getUnreadCount() {
		return unreadCount;
	}
	
	/**
	 * 设置未读消息数量
	 */
	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
		// Emits on every call, even when the count is unchanged.
		unreadSubject.onNext(this.unreadCount);
	}
	/**
	 * 增加未读消息数量
	 */
	public void addUnreadCount(int incrementCount) {
		// No bound is checked, so a negative increment lowers the count.
		this.unreadCount = this.unreadCount + incrementCount;
		unreadSubject.onNext(this.unreadCount);
	}

	/**
	 * 获取最后一条消息的时间
	 */
	public long getLastMsgTime() {
		return lastMsgTime;
	}

	public void setLastMsgTime(long lastMsgTime) {
		this.lastMsgTime = lastMsgTime;
	}
	
	public void setLastMsgId(String lastMsgId) {
		this.lastMsgId = lastMsgId;
	}

	public String getLocalConversationId() {
		return localConversationId;
	}

	public String getLastMsgId() {
		return lastMsgId;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("[ConversationBean:");
		builder.append("contactId=");
		builder.append(contactId);
		builder.append(",conversationId=");
		builder.append(conversationId);
		builder.append(",entityGroupId=");
		builder.append(entityGroupId);
		builder.append(",entityGroupType=");
		builder.append(entityGroupType);
		builder.append(",lastMsgId=");
		builder.append(lastMsgId);
		builder.append(",local_conversationId=");
		builder.append(localConversationId);
		builder.append(",time=");
		builder.append(lastMsgTime);
		builder.append(",unReadCount=");
		builder.append(unreadCount);
		builder.append("]");
		return builder.toString();
	}

	@Override
	public boolean equals(Object conversation) {
		if (conversation != null && conversation instanceof ConversationBean) {
			// Two beans are equal when their local ids match, whatever their other fields hold.
			return this.localConversationId.equals(((ConversationBean) conversation).getLocalConversationId());
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Consistent with equals, because only the local id is hashed.
		return this.localConversationId == null ? super.hashCode() : this.localConversationId.hashCode()*13;
	}

	public Observable<Integer> getUnreadCountObservable() {
		// Observable.just reads unreadCount when this method is called, not at subscription, so
		// the first item is the count at call time.
		return Observable.concat(Observable.just(unreadCount),unreadSubject.asObservable());
	}

	public int getContactType() {
		return contactType;
	}

	public void setContactType(int contactType) {
		this.contactType = contactType;
	}

	public String getEntityGroupId() {
		return entityGroupId;
	}
}

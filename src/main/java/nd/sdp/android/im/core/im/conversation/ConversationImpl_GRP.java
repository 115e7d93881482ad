/*
 * Group conversation, accepting beans whose entity type is GROUP or CNF. It tracks @-mentions in a
 * ConversationExt_At extension saved through extraInfoManager. Unread @me messages are added on
 * receipt and removed on recall. Ids at or below a synced read sequence are dropped, and
 * setAllMessagesRead reports the remaining entries as delivered before deleting the extension. For
 * read receipts, a sent message with @uids gets QoS flag 4; after a successful send its summary is
 * requested from the core operator. notifyMessageBeRead stores each unread count in the message's
 * "receipt" extra value and publishes the counts. In groups with the Burn policy, history paging
 * returns only unread messages.
 */
package nd.sdp.android.im.core.im.conversation;

import android.support.annotation.NonNull;

import com.nd.sdp.core.aidl.ConvMsgInfo;
import com.nd.sdp.core.aidl.ReceiptSummary;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.entityGroup.EntityGroupCom;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_At;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Listener;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.GroupReceiptDetail;
import nd.sdp.android.im.sdk.im.conversation.GroupReceiptSummary;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Listener;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.conversation.ReceiptDetailInfo;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;

/**
 * 群组对象
 *
 */
public class ConversationImpl_GRP extends ConversationImpl 
									implements IConversation_GRP{

	/**
	 * A hot subject: only subscribers attached when notifyMessageBeRead emits receive that list.
	 */
	private PublishSubject<List<GroupReceiptSummary>> receiptSummarySubject = PublishSubject.create();
	public ConversationImpl_GRP(ConversationBean bean) {
		super(bean);
		
		// CNF is accepted as well as GROUP, although the exception text names only GROUP.
		if(bean == null || (bean.getEntityGroupValue() != EntityGroupType.GROUP.getValue() 
				&& bean.getEntityGroupValue() != EntityGroupType.CNF.getValue())) {
			throw new IllegalArgumentException("ConversationBean is null or EntityGroupType is not EntityGroupType.GROUP");
		}
		// 不会执行，仅引用Hack类
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void queryMessageReceiptSummary(ISDPMessage message) {
		// Only the user's own messages that @-mention at least one uid get a summary query.
		if(message != null && message.isFromSelf()) {
			MessageHeader_At at = message.getHeader(MessageHeader_At.class);
			if(at != null) {
				String []atUids = at.getAtUids();
				if(atUids != null && atUids.length > 0) {
					queryReceiptSummary(message);
				}
			}
		}
	}
	@Override
	public ISDPMessage getLatestMessage(){
		ISDPMessage msg = null;
		// Loads the latest message from the database only when nothing is cached, then caches it
		// through updateLatestMessage.
		if(latestMessageBean.get() == null){
			msg = MessageDbOperator.getLatestMessage(getConversationId());
			updateLatestMessage((SDPMessageImpl)msg);
		}
		else{
			msg = latestMessageBean.get();
		}
		return msg;
	}
	@Override
	protected void subClassProcessMessageReceived(SDPMessageImpl msg) {

		if(msg.isListen()) {
			IConversationExt_Listener extInfo = getExtraInfo(IConversationExt_Listener.class);
			// A listen message turns on a listener extension that exists but is not yet valid,
			// then saves it.
			if(extInfo != null && !extInfo.isValid()) {
				((ConversationExt_Listener) extInfo).setListener();
				saveOrUpdateExtraInfo(extInfo);
			}
		}
		
		MessageHeader_At atHeader = msg.getHeader(MessageHeader_At.class);
		// Only unread messages that @-mention the current user are added to the @ list.
		if (atHeader != null && atHeader.isAtMe() && !msg.isRead()) {
			updateEndTimeFromHeader(msg);
		}
	}

	@Override
	protected boolean subClassProcessMessageSend(SDPMessageImpl msg) {
		return false;
	}

	private void updateEndTimeFromHeader(SDPMessageImpl msg) {
		// Adds the message to the @ extension and persists it; does nothing when no @ extension
		// exists.
		ConversationExt_At atInfo = (ConversationExt_At)extraInfoManager.getExtraInfo(IConversationExt_At.class);
		if(atInfo != null) {
			atInfo.addAtMessage(msg);
			
			extraInfoManager.saveOrUpdate(atInfo);
		}
	}
	
	private void notifyMessageReceived(SDPMessageImpl msg) {
		// Removes the message from the @ extension and persists it; onMessageRecalled uses this
		// for recalled @me messages.
		ConversationExt_At atInfo = (ConversationExt_At)extraInfoManager.getExtraInfo(IConversationExt_At.class);
		if(atInfo != null) {
			atInfo.removeAtMsg(msg);
			
			extraInfoManager.saveOrUpdate(atInfo);
		}
	}
	
	@Override
	public MessageEntity getChatterEntity() {
		return MessageEntity.GROUP_MEMBER;
	}

	@Override
	public String getEntityGroupId() {
		// The group id is the bean's contact id.
		return mBean.getContactId();
	}
	
	@Override
	public String getConversationId() {
		return mBean.getConversationId();
	}

	@Override
	public void onMessageRecalled(SDPMessageImpl msg) {
		MessageHeader_At atHeader = msg.getHeader(MessageHeader_At.class);
		if (atHeader != null && atHeader.isAtMe()) {
			notifyMessageReceived(msg);
		}
		commonProcessOnMessageRecalled(msg);
	}

	@Override
	public boolean deleteMessage(ISDPMessage message) {
		return commonProcessOnDeleteMessage(message);
	}

	@Override
	public boolean deleteAllMessages() {
		return commonProcessOnDeleteAllMessages();
	}

	@Override
	public void syncReadMessage(long seqId) {
		super.syncReadMessage(seqId);
		ConversationExt_At extInfo = (ConversationExt_At)extraInfoManager.getExtraInfoByKey("AT");
		if(extInfo != null && extInfo.isValid()) {
			List<AtMeInfo> atMsgList = extInfo.getAtMsgList();
			boolean hasChanged = false;
			// Iterates over a copy because removing from the list being iterated would throw
			// ConcurrentModificationException. For example, with seqId 100 and entries 90, 100 and
			// 120, the loop removes 90 and 100, keeps 120, and saves once.
			List<AtMeInfo> atMsgListCopy = new ArrayList<>(atMsgList);
			for(AtMeInfo atInfo : atMsgListCopy) {
				long msgId = atInfo.getMessageId();
				if(msgId <= seqId) {
					atMsgList.remove(atInfo);
					hasChanged = true;
				}
			}
			if(hasChanged) {
				extraInfoManager.saveOrUpdate(extInfo);
			}
		}
	}

	@Override
	public List<ISDPMessage> getEarlierMessages(ISDPMessage fromMsg, int count) {
		// For a Burn group fromMsg and count are ignored and every unread message is returned.
		return isBurnGroup()
				? MessageDbOperator.getAllUnreadMessage(mBean.getConversationId())
				: getEarlierMessagesFromDb(fromMsg, count);
	}

	private boolean isBurnGroup() {
		// The chatter URI is parsed as the numeric group id for the local group lookup.
		long gid = StringUtils.getLong(getChatterURI());
		Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
		return group != null && group.getMsgPolicy() == GroupMsgPolicy.Burn;
	}

	public void notifyMessageBeRead(List<ReceiptSummary> summaryList) {
		if(!ArrayUtils.isEmpty(summaryList)) {
			List<GroupReceiptSummary> summaryListTemp = new ArrayList<>();
			for(ReceiptSummary summary : summaryList) {
				long msgId = summary.getConvMsgId();
				SDPMessageImpl msg = MessageDbOperator.getMessageByMsgId(getConversationId(), msgId);
				// Summaries for unknown messages, messages from others, or messages without QoS
				// flag 4 are skipped. The subject emits only when at least one summary matched.
				if(msg != null && msg.isFromSelf() && msg.getQosFlag() == 4) {
					int unreadCount = summary.getUnreadNum();
					msg.addExtValue("receipt", "" + unreadCount, true);
					GroupReceiptSummary receiptSummary = new GroupReceiptSummary();
					receiptSummary.msgId = msgId;
					receiptSummary.unreadCount = unreadCount;
					summaryListTemp.add(receiptSummary);
				}
			}
			if(!ArrayUtils.isEmpty(summaryListTemp)) {
				receiptSummarySubject.onNext(summaryListTemp);
			}
		}
	}

	/**
	 * 获取指定消息的读取状态
	 * @return 发出查询请求后推送一个空值，因此使用Observable<Void>
	 */
	@Override
	public Observable<Void> getConvMsgReceiptSummary(List<ISDPMessage> msgs) {
		if(ArrayUtils.isEmpty(msgs)) {
			return Observable.just((Void)null);
		} else {
			// The copy means the caller's later edits don't affect the work, which runs only at
			// subscription.
			final ArrayList<ISDPMessage> msgs2 = new ArrayList<ISDPMessage>(msgs);
			return Observable.create(new Observable.OnSubscribe<Void>() {
				@Override
				public void call(Subscriber<? super Void> subscriber) {
					ArrayList<Long> msgIdList = new ArrayList<Long>();
					for(ISDPMessage msg : msgs2) {
						if(((SDPMessageImpl)msg).getQosFlag() == 4 && msg.isFromSelf()) {
							String flag = msg.getExtraValue("receipt");
							// notifyMessageBeRead stores the unread count here, so "0" means no
							// reader is left and no query is needed. A missing value is not "0",
							// so that message is still queried.
							if(!"0".equals(flag)) {
								msgIdList.add(msg.getMsgId());
							}
						}
					}
					int size = msgIdList.size();
					if(size == 0) {
						// The stream carries no data; receipt counts are published separately by
						// notifyMessageBeRead.
						subscriber.onNext(null);
					} else {
						long []msgIds = new long [size];
						for(int i = 0; i < size; i++) {
							msgIds[i] = msgIdList.get(i);
						}
						_IMManager.instance.getCoreOperator().getConvMsgReceiptSummary(getConversationId(), msgIds);
						subscriber.onNext(null);
					}
					subscriber.onCompleted();
				}
			});
		}
	}

	@Override
	public boolean setAllMessagesRead(){
		// Only after the conversation is marked read are the @ entries reported as delivered, with
		// their sender uids, and the extension deleted. Otherwise it returns false and leaves the
		// @ list untouched.
		boolean success = markConversationRead();
		if(success){
			ConversationExt_At extAt = (ConversationExt_At) getExtraInfo(IConversationExt_At.class);
			if(extAt != null) {
				List<AtMeInfo> msgList = extAt.getAtMsgList();
				List<ConvMsgInfo> atList=new ArrayList<ConvMsgInfo>();
				for(AtMeInfo atMe : msgList) {
					atList.add(new ConvMsgInfo(atMe.getMessageId(),atMe.getSenderUid()));
				}
				if(! atList.isEmpty()){
					_IMManager.instance.getCoreOperator().markDeliveredConvMessage(this.getConversationId(), atList);
				}
				extraInfoManager.delete(extAt);
			}
			return true;
		}
		return false;
	}

	@Override
	public Observable<List<GroupReceiptSummary>> getReceiptSummaryObservable() {		
		return receiptSummarySubject.asObservable();
	}

	@Override
	public Observable<List<ReceiptDetailInfo>> getReceiptDetailObservable(final long convMsgId) {
		// Subscribers first get an empty list. When convMsgId is below 1 nothing more follows;
		// otherwise a group receipt-detail lookup runs on subscription and ends in an error if it
		// returns null or throws ResourceException.
		Observable<List<ReceiptDetailInfo>> o1 = Observable.just(new ArrayList<ReceiptDetailInfo>());
		Observable<List<ReceiptDetailInfo>> o2 = Observable.create(new Observable.OnSubscribe<List<ReceiptDetailInfo>>() {
			@Override
			public void call(Subscriber<? super List<ReceiptDetailInfo>> subscriber) {
				try {
					GroupReceiptDetail receiptDetail = EntityGroupCom.getGroupReceiptDetail(getConversationId(), convMsgId);
					if(receiptDetail == null) {
						subscriber.onError(new Throwable("get receipt detail fail"));
					} else {
						subscriber.onNext(receiptDetail.getDetailInfoList());
						subscriber.onCompleted();
					}
				} catch (ResourceException e) {
					e.printStackTrace();
					subscriber.onError(e);
				}
			}
		});
		return convMsgId < 1 ? o1 : Observable.concat(o1, o2);
	}

	@Override
	protected void initMessageParam(@NonNull SDPMessageImpl msg) {
		initMessageParamCommon(msg);
		MessageHeader_At atHeader = msg.getHeader(MessageHeader_At.class);
		// QoS flag 4 marks the message for receipt tracking, which notifyMessageBeRead and
		// getConvMsgReceiptSummary filter on.
		if(atHeader != null && atHeader.getAtUids() != null && atHeader.getAtUids().length > 0) {
			msg.setQosFlag(4);
		}
	}
	@Override
	public void onMessageSend(SDPMessageImpl msg) {
		super.onMessageSend(msg);
		// A successfully sent message that @-mentions the sender is marked read and delivered at
		// once. Other messages with an @ header get a summary query, and messages without one get
		// nothing extra.
		if(msg.getStatus() == MessageStatus.SEND_SUCCESS) {
			MessageHeader_At atHeader = msg.getHeader(MessageHeader_At.class);
			if(atHeader != null) {
				if(atHeader.isAtMe()) {
					_IMManager.instance.getCoreOperator().markReadConvMessage(msg);
					ArrayList<ConvMsgInfo> list = new ArrayList<>();
					ConvMsgInfo convMsgInfo = new ConvMsgInfo(msg.getMsgId(),msg.getSender());
					list.add(convMsgInfo);
					_IMManager.instance.getCoreOperator().markDeliveredConvMessage(getConversationId(), list);
				} else {
					queryReceiptSummary((ISDPMessage)msg);
				}
			}
		}
	}
	@Override
	public void onMessageReceived(ISDPMessage msg) {
		super.onMessageReceivedCommon(msg);
	}
	
	private void queryReceiptSummary(ISDPMessage msg) {
		// The core operator takes an array, so the single id is wrapped in a one-element array.
		long []msgids = new long[1];
		msgids[0] = msg.getMsgId();
		_IMManager.instance.getCoreOperator().getConvMsgReceiptSummary(getConversationId(), msgids);
	}
}

/*
 * Builds the sorted list of community conversations: group conversations limited to department
 * groups, plus a newly created conversation for any department group that has none yet.
 * getFoldedConversations chains three map steps on the IM manager's conversation stream, then
 * applies the result to the view's SortedList in one batched update, or shows a toast on error.
 * Every subscription is kept in a composite that quit clears; init does nothing.
 */
package com.nd.module_im.im.presenter.impl;

import android.support.v7.util.SortedList;

import com.nd.module_im.R;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.module_im.im.chatlist.ConversationItem;
import com.nd.module_im.im.chatlist.ConversationItemFactory2;
import com.nd.module_im.im.presenter.IFoldedConversationPresenter;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Iterator;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 社区 IView logics
 */
public class CommunityConversationPresenter implements IFoldedConversationPresenter {
	
	private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
	
	IView mView;
	ConversationItemFactory2 mRecentConversationFactory;
	
	public CommunityConversationPresenter(IView view){
		mView = view;
		mRecentConversationFactory = new ConversationItemFactory2();
	}
	
	@Override
	public void init() {
	    
	}

	@Override
	public void quit() {
		mCompositeSubscription.clear();
	}
	
    @Override
    public void getFoldedConversations() {
    	Subscription subscription = _IMManager.instance.getObservableConversations()
    			.map(new Func1<List<IConversation>, List<IConversation>>() {

					@Override
					public List<IConversation> call(List<IConversation> iConversationList) {
						// Removes non-group conversations from the list it is given, in place,
						// through the iterator so iteration stays valid.
						Iterator<IConversation> iterator = iConversationList.iterator();
						while (iterator.hasNext()) {
							IConversation conversation = iterator.next();
							if (!(conversation instanceof IConversation_GRP)) {//只保留群组会话
								iterator.remove();
							}
						}
						return iConversationList;
					}
				})
    			.map(new Func1<List<IConversation>, List<IConversation>>() {

					@Override
					public List<IConversation> call(List<IConversation> iConversationList) {
						// Blocks for the department-groups observable and takes its last emission,
						// or an empty list if it emits none.
						List<Group> groupList = GroupUtils.createDepartmentGroupsObservable().toBlocking().lastOrDefault(new ArrayList<Group>());
						
						for (Group group : groupList) {
							// A group already present, matched by gid against chatter URI, gets no
							// second conversation.
							if (containsGroup(iConversationList, group)) {
								continue;
							}
							// The new conversation uses the group's conversation id and its gid as
							// text, as a group-member chat.
							IConversation conversation
									= _IMManager.instance.createConversation(group.getConvid(), group.getGid() + "",
									EntityGroupType.GROUP, MessageEntity.GROUP_MEMBER);
							iConversationList.add(conversation);
						}

						return iConversationList;
					}
				})
    			.map(new Func1<List<IConversation>, List<ConversationItem>>() {

					@Override
					public List<ConversationItem> call(List<IConversation> iConversationList) {

						List<ConversationItem> items = new ArrayList<ConversationItem>();
						// This step takes the first emission instead, and keeps only conversations
						// whose chatter URI, read as a long, is one of those department groups.
						List<Group> deptGroups = GroupUtils.createDepartmentGroupsObservable().toBlocking().firstOrDefault(new ArrayList<Group>());
						for (IConversation conversation : iConversationList) {
							if (GroupUtils.containsGroup(StringUtils.getLong(conversation.getChatterURI()), deptGroups)) { 
								try {
								    ConversationItem item = mRecentConversationFactory.createItem(conversation);
								  
									items.add(item);
								} catch (ConversationItemFactory2.ItemCreateException e) {
									e.printStackTrace();
								}
							}
							
						}
						// Items are ordered by ConversationItem's natural order before reaching
						// the view.
						Collections.sort(items);
						return items;
					}

				})
    			.compose(RxJavaUtils.applyDefaultSchedulers())
    			.subscribe(new Action1<List<ConversationItem>>() {

					@Override
					public void call(List<ConversationItem> ConversationItems) {
						// The progress is dismissed on success and on error. On error the list
						// stays as it was and a toast says so.
						mView.dismissProgress();
						SortedList<ConversationItem> slist = mView.getSortedList();
						// Changes between beginBatchedUpdates and endBatchedUpdates are dispatched
						// to the adapter together.
						slist.beginBatchedUpdates();
						
						// remove
						for (int i = 0; i < slist.size(); ++i) {
							ConversationItem ioldItem = slist.get(i);
							boolean bFound = false;
							for (ConversationItem newItem : ConversationItems) {
								if (ioldItem.equals(newItem)) {
									bFound = true;
									break;
								}
							}
							if (!bFound) {
								slist.removeItemAt(i);
								--i;
							}
						}

						// Every new item is then added; how it merges with an item kept above is
						// decided by the SortedList's callback.
						for (ConversationItem newItem : ConversationItems) {
							slist.add(newItem);
						}
						slist.endBatchedUpdates();
					}
				}, new Action1<Throwable>() {

					@Override
					public void call(Throwable throwable) {
						throwable.printStackTrace();
						mView.dismissProgress();
						mView.toast(R.string.im_chat_operation_failed);
					}
				});
		mCompositeSubscription.add(subscription);
    }
    
	/**
	 * 判断群组是否在会话列表中
	 *
	 * @param groupList 会话列表
	 * @param group     群信息
	 * @return true：在会话列表中；false：不在会话列表中
	 */
	final boolean containsGroup(List<IConversation> groupList, Group group) {
		// An empty or null list, or a null group, returns false.
		if (ParamUtils.isListEmpty(groupList) || group == null) {
			return false;
		}
		// The numeric gid is turned into text and compared case-insensitively with each
		// conversation's chatter URI.
		String chatUri = "" + group.getGid();
		for (IConversation conv : groupList) {
			if (chatUri.equalsIgnoreCase(conv.getChatterURI())) {
				return true;
			}
		}

		return false;
	}
}

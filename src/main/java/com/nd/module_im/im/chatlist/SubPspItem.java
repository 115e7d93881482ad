/*
 * A single chat-list entry that stands for every subscription-account conversation. It tracks the
 * latest of them through a stream of filtered conversation lists, and it shows a fixed name and
 * icon. Its menu offers one SubPspViewItem, and its refresh deletes all recent subscription
 * conversations on the io scheduler.
 */
package com.nd.module_im.im.chatlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.nd.module_im.R;
import com.nd.module_im.im.activity.SubPspsActivity;
import com.nd.module_im.viewInterface.conversation.menu.ItemListDialog;
import com.nd.module_im.viewInterface.conversation.menu.SubPspViewItem;
import com.nd.module_im.viewInterface.conversation.menu.ViewItem;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * ListItem wrapping all subscription conversations
 */
public class SubPspItem extends AbstractConversationItem {

	/**
	 * Cached sort value, where -1 means not yet computed. setReadMsgId can overwrite it.
	 */
	private long sortTime = -1;

	public SubPspItem(IConversation lastPspConversation) {
		ParamUtils.checkNotNull(lastPspConversation, "lastPspConversation == null");
		super.conversation = lastPspConversation;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * All conversations pass through SubPspConversationFilter, then NonEmptyFilter, then
	 * LastPspUpdater. Each non-empty result moves this item's conversation to the first
	 * subscription conversation.
	 */
	@Override
	protected Observable<List<IConversation>> getConversationsObservable() {
		// 获取所有会话，过滤出订阅号，根据结果更新conversation
		return observeConversations().map(new SubPspConversationFilter(this))
				.filter(new NonEmptyFilter(this))
				.doOnNext(new LastPspUpdater(this));
	}
	
	@NonNull
	@Override
	public Observable<CharSequence> getDisplayNameObservable(Context context, int options) {
		return Observable.just(context.getString(R.string.im_chat_sub_psp_group));
	}

	@Override
	public void bindAvatar(ImageView imageView) {
		ImageLoader.getInstance().displayImage(
				"drawable://" + R.drawable.chat_system_icon_subscription, imageView);
	}
	
	@Override
	public void bindView(View v) {
		// Binding opens SubPspsActivity with the view's context.
		SubPspsActivity.start(v.getContext());
	}

	// do nothing
	@Override
	public void onViewClicked(View v) {}
	
	@Override
	public boolean canShowMenu(View v) {
		ArrayList<ViewItem> items = new ArrayList<>();
		items.add(new SubPspViewItem(this));
		ItemListDialog.show(v.getContext(), items);
		// Shows the dialog here and reports that the menu was handled.
		return true;
	}

	@Override
	public void refresh() {
		// 移除所有订阅号会话
		Observable.create(new SubPspRemover(this))
			.subscribeOn(Schedulers.io())
			.subscribe(new VoidResultHandler(this),
				new ErrorLogger(this));
	}

	@Override
	public void setReadMsgId(long msgId) {
		// Stores the given id as the sort value that getLastMsgTime returns from then on.
		sortTime = msgId;
	}
	
	@Override
	public long getLastMsgTime() {
		// On first use this computes the sort value as the top 32 bits of the conversation's last
		// message time, then caches it. Later changes to the conversation are not seen until the
		// cache is replaced.
		return sortTime != -1 ? sortTime : (sortTime = conversation.getLastMsgTime() >> 32);
	}
	
	@Override
	public boolean equals(Object o) {
		// Any two SubPspItem instances are equal, matching the single subscription entry per list.
		return o instanceof SubPspItem;
	}
	
	@Override
	public Observable<Long> getLatestTime() {
		// Always a fixed 0, whatever the conversations hold.
		return Observable.just((long) 0);
	}

}

/*
 * Presents a group chat in burn-after-reading mode on top of the group chat presenter. Once a view
 * is attached it must be the burn-mode view. Later steps use it through mView to restyle the
 * bottom bar and install a delete-only long-press menu after the conversation is initialised.
 * Loading fetches earlier messages in one call, reverses them, normalises their times, adds
 * dividers and marks the conversation read when nothing is shown yet. An empty-history tip is
 * added when the list is empty after loading or deleting and removed on send or receive. File,
 * associate and picture-smiley messages are refused before sending.
 */
package com.nd.module_im.im.presenter.impl;

import android.support.annotation.NonNull;
import android.widget.EditText;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.IChatFragment_BurnMsgGroupPresenter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_bottom.skin.ChatBottomSkin;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.MenuItemDelete;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;

/**
 * 阅后即焚群聊
 */
public class ChatFragment_BurnMsgGroupPresenter extends ChatFragment_GroupPresenter implements IChatFragment_BurnMsgGroupPresenter {

	/**
	 * The same view the superclass receives, narrowed to the burn-mode interface. It is null until
	 * onViewAttached runs, so every method below that uses it needs that call first.
	 */
	IChatFragment_BurnMsgGroupPresenter.IView mView;

	public ChatFragment_BurnMsgGroupPresenter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onViewAttached(IChatFragmentPresenter.IView view) {
		super.onViewAttached(view);
		// Checks that the view implements the burn-mode interface before the cast on the next
		// line.
		ParamUtils.checkInstanceOf(view, IChatFragment_BurnMsgGroupPresenter.IView.class, "ChatFragment_BurnMsgGroupPresenter should bind IChatFragment_BurnMsgGroupPresenter.IView.");
		mView = (IChatFragment_BurnMsgGroupPresenter.IView) view;
	}

	@Override
	public IChatBottomFactory getBottomMenusFactory() {
		// A new burn-specific bottom menu factory is returned on each call instead of the group
		// one.
		return new WhenBurnGroupBottomMenusFactory();
	}

	@Override
	public void afterInitConversation(){
		super.afterInitConversation();

		// Runs after the superclass setup, so the skin's input background and bottom style replace
		// the defaults, and the adapter's long-press menu factory is swapped for the delete-only
		// one.
		EditText editText = mView.getBottomView().getEditText();
		ChatBottomSkin skin = new ChatBottomSkin();
		editText.setBackgroundDrawable(skin.getEditTextBackground(mView.getHostActivity(), editText));
		mView.getBottomView().applyStyle(skin.getBottomStyle(mView.getHostActivity()));
		mView.getAdapter().setMessageLongClickMenuFactory(new ChatFragment_BurnMsgGroupPresenter.WhenBurnMessageLiftMenuFactory());
	}

	@NonNull
	@Override
	public Observable<List<ISDPMessage>> getMessagesObservable(@NonNull final IConversation conversation, final ISDPMessage message) {
		return Observable.create(new Observable.OnSubscribe<List<ISDPMessage>>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(Subscriber<? super List<ISDPMessage>> task) {
				List<ISDPMessage> messages;
				// Passes a null anchor and a count of 0, and the whole returned list is the result
				// of this load, with no paging in this method.
				messages = conversation.getEarlierMessages(null, 0);

				if (messages != null && !messages.isEmpty()) {
					// Reversed in place because the loop below carries each message's normalised
					// time into the next call, so the walk order decides which message is the
					// reference.
					Collections.reverse(messages);

					long lastTime = 0;
					for (ISDPMessage item : messages) {
						if (!MessageUtils.isStreamOrSystemMessage(item)) {
							// lastTime starts at 0 and each normalised time becomes the reference
							// for the next message. Stream and system messages are skipped and
							// neither use nor change it.
							lastTime = MessageUtils.normalizeMessageTime(item, lastTime);
						}
					}

					// Dividers are set only after every time has been normalised, so they see the
					// final values.
					setTimeDivider(messages);

					//设置所有阅读状态
					if (mSdpMessages.isEmpty() && mConversation != null) {
						// Only when the presenter's list is still empty, meaning nothing has been
						// shown yet, and only if a conversation exists.
						mConversation.setAllMessagesRead();
					}
				}
				// Emitted even when the list is null or empty, so subscribers must accept both.
				task.onNext(messages);
				task.onCompleted();
			}
		});
	}

	@Override
	public void afterGetMessages() {
		super.afterGetMessages();
		// Drops the load-more spinner, since getMessagesObservable fetches in a single call.
		mView.getAdapter().removeMoreProgressBar(false);
	}

	@Override
	public void afterGetMessage(IConversation conversation, List<ISDPMessage> sdpMessage) {
		super.afterGetMessage(conversation, sdpMessage);
		//添加“没有聊天记录Tip”
		if (mSdpMessages == null || mSdpMessages.isEmpty()) {
			// Checked after the superclass has handled the result, so the tip reflects the final
			// list.
			mView.addEmptyMessageTip();
		}
	}

	@Override
	public void doDeleteMessage(ISDPMessage sdpMessage) {
		super.doDeleteMessage(sdpMessage);
		//消息全部删除后，添加“没有聊天记录Tip”
		if (mSdpMessages == null || mSdpMessages.isEmpty()){
			mView.addEmptyMessageTip();
		}
	}

	@Override
	public void doSendMessage(ISDPMessage message) {
		super.doSendMessage(message);
		//发送消息时，去除“没有聊天记录Tip”
		mView.removeEmptyMessageTip();
	}

	@Override
	public void doReceiveMessage(List<IChatFragmentPresenter.MessageOperation> messages) {
		super.doReceiveMessage(messages);
		//接受消息时，去除“没有聊天记录Tip”
		mView.removeEmptyMessageTip();
	}

	@Override
	public void sendMessage(ISDPMessage message) {

		//阅后即焚群聊不能发送视频，语音，文件，图片表情
		if( message instanceof IFileMessage || message instanceof IAssociateMessage || MessageUtils.isSmileyPicture(message)){
			// Refused messages show a toast and return before super.sendMessage. For example, a
			// file message never reaches the group presenter.
			ToastUtils.display(mView.getHostActivity(), R.string.im_chat_burn_msg_group_cant_send_msg);
			return;
		}

		super.sendMessage(message);
	}

	/**
	 * Long-press menu of burn-after-reading messages: they can only be deleted, not collected,
	 * forwarded or multi-selected.
	 */
	public static class WhenBurnMessageLiftMenuFactory implements IMessageLongClickMenuTemplate {

		public WhenBurnMessageLiftMenuFactory() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * Builds a new one-item list on each call, so a caller changing it does not affect other
		 * menus.
		 */
		private List<IChatListLongClickMenu> deleteOnly() {
			List<IChatListLongClickMenu> list = new ArrayList<>();
			list.add(new MenuItemDelete());
			return list;
		}

		@Override
		public List<IChatListLongClickMenu> createTextMenus(ISDPMessage message) {
			// Text, file, link and audio messages all get the same delete-only list.
			return deleteOnly();
		}

		@Override
		public List<IChatListLongClickMenu> createFileMenus(ISDPMessage message) {
			return deleteOnly();
		}

		@Override
		public List<IChatListLongClickMenu> createLinkMenus(ISDPMessage message) {
			return deleteOnly();
		}

		@Override
		public List<IChatListLongClickMenu> createAudioMenus(ISDPMessage message) {
			return deleteOnly();
		}
	}
}

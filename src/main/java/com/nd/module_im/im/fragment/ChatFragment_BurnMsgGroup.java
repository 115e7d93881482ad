/*
 * Runs the burn-after-reading group chat screen on the group screen's setup, with its own
 * presenter and the burn theme. The presenter shows or hides the empty-list tip through
 * addEmptyMessageTip and removeEmptyMessageTip.
 */
package com.nd.module_im.im.fragment;

import android.view.View;

import com.nd.module_im.im.presenter.IChatFragment_BurnMsgGroupPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragment_BurnMsgGroupPresenter;
import com.nd.module_im.im.theme.ChatThemeType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Chat screen of a burn-after-reading group: messages are destroyed once read, and an empty list
 * says so.
 */
public class ChatFragment_BurnMsgGroup extends ChatFragment_Group implements IChatFragment_BurnMsgGroupPresenter.IView {

	public ChatFragment_BurnMsgGroup() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void initPresenter() {
		// A single presenter object is stored as both the group and the chat presenter, so calls
		// made through either field reach the same state.
		ChatFragment_BurnMsgGroupPresenter presenter = new ChatFragment_BurnMsgGroupPresenter();
		presenter.onViewAttached(this);
		mGroupPresenter = presenter;
		mChatPresenter = presenter;
	}

	@Override
	public ChatThemeType getChatThemeType() {
		return ChatThemeType.Burn;
	}

	@Override
	public void addEmptyMessageTip() {
		mTvEmpty.setVisibility(View.VISIBLE);
	}

	@Override
	public void removeEmptyMessageTip() {
		mTvEmpty.setVisibility(View.GONE);
	}
}

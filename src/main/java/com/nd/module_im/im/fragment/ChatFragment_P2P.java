/*
 * Runs the one-to-one chat screen: it creates the P2P presenter, reports the P2P chat type, and
 * adds a settings item to the toolbar.
 */
package com.nd.module_im.im.fragment;

import com.nd.module_im.im.presenter.impl.ChatFragment_P2PPresenter;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_P2P_Setting;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * One-to-one chat screen.
 */
public class ChatFragment_P2P extends ChatFragment {

	public ChatFragment_P2P() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void initPresenter() {
		ChatFragment_P2PPresenter presenter = new ChatFragment_P2PPresenter();
		// The view is attached before the presenter is stored and used by onViewCreated.
		presenter.onViewAttached(this);
		mChatPresenter = presenter;
	}

	@Override
	public int getChatType() {
		return CHAT_TYPE_P2P;
	}

	@Override
	public List<IChatTopMenu> genTopMenus() {
		List<IChatTopMenu> menus = new ArrayList<>();
		// A new menu list is built on each call; its only entry opens the P2P chat settings.
		menus.add(new ChatTopMenu_P2P_Setting());
		return menus;
	}
}

package com.nd.module_im.im.fragment;

import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat with the file assistant (files sent between the user's own devices): a one-to-one chat
 * without the chat settings menu.
 */
public class ChatFragment_FileAssistant extends ChatFragment_P2P {

	public ChatFragment_FileAssistant() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public List<IChatTopMenu> genTopMenus() {
		return new ArrayList<>();
	}
}

package com.nd.module_im.im.fragment;

import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat with the file assistant (files sent between the user's own devices): a one-to-one chat
 * without the chat settings menu.
 */
public class ChatFragment_FileAssistant extends ChatFragment_P2P {

    @Override
    public List<IChatTopMenu> genTopMenus() {
        return new ArrayList<>();
    }
}

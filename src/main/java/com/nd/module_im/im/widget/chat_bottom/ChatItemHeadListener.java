package com.nd.module_im.im.widget.chat_bottom;

import com.nd.module_im.viewInterface.chat.item.ChatItemHeadLongClickListener;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A long press on a sender's avatar in a group chat puts "@name" into the input box.
 */
class ChatItemHeadListener implements ChatItemHeadLongClickListener {
    final ChatBottomView view;

    ChatItemHeadListener(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onHeadLongClick(String senderUid) {
        if (view.conversation != null && view.isSupportedConversation(view.conversation)) {
            view.atPosition = view.inputEditText.getSelectionStart() - 1;
            view.loadUserDisplayName(senderUid);
        }
    }
}

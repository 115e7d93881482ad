package com.nd.module_im.im.widget.chat_bottom;

import com.nd.module_im.im.widget.popView.QuickReplyPopup;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * Sends the chosen quick reply: the pending reply message when one was prepared, else the reply
 * text; then closes the quick replies.
 */
class QuickReplyListener implements QuickReplyPopup.QuickReplyPopupListener {
    final ChatBottomView view;

    QuickReplyListener(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onQuickReply(String reply, String[] uids) {
        if (view.conversation == null) {
            return;
        }
        ISDPMessage message = view.quickReplyMessage;
        if (message == null) {
            boolean burn = view.burnModeManager != null && view.burnModeManager.isBurnMode();
            message = MessageFactory.createTextMessage(reply).setIsBurn(burn).create();
        }
        view.conversation.sendMessage(message);
        view.dismissQuickReply();
    }
}

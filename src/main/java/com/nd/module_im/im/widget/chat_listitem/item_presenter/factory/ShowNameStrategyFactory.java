package com.nd.module_im.im.widget.chat_listitem.item_presenter.factory;

import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Whether a bubble shows its sender's name: received messages of group chats do; one-to-one chats
 * and own messages don't.
 */
public enum ShowNameStrategyFactory {
    INSTANCE;

    ShowNameStrategyFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Decides for one message. */
    public interface ShowNameStrategy {
        boolean isShowName(ISDPMessage message);
    }

    private final ShowNameStrategy groupReceived = new ShowNameStrategy() {
        @Override
        public boolean isShowName(ISDPMessage message) {
            return true;
        }
    };

    private final ShowNameStrategy hidden = new ShowNameStrategy() {
        @Override
        public boolean isShowName(ISDPMessage message) {
            return false;
        }
    };

    public ShowNameStrategy getShowNameStrategy(ISDPMessage message) {
        if (message != null && !message.isFromSelf() && MessageUtils.isGroupMessage(message)) {
            return groupReceived;
        }
        return hidden;
    }
}

/*
 * Sends a tapped picture emotion to the chat's conversation as a text message carrying its encoded
 * form. The message is marked burn-after-reading when the bottom view's burn mode is on. Nothing
 * is sent without a conversation or an emotion.
 */
package com.nd.module_im.im.widget.chat_bottom;

import com.nd.android.sdp.im.common.emotion.library.bean.Emotion;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionView;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * A picture emotion tapped in the emotion panel is sent at once, as its "[group:id]" code.
 */
class EmotionInitCallback implements EmotionView.Callback {
    final ChatBottomView view;

    EmotionInitCallback(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPicEmotionClick(Emotion emotion) {
        if (view.conversation == null || emotion == null) {
            return;
        }
        // A missing burn-mode manager counts as burn mode off.
        boolean burn = view.burnModeManager != null && view.burnModeManager.isBurnMode();
        ISDPMessage message = MessageFactory.createTextMessage(emotion.encode()).setIsBurn(burn).create();
        view.conversation.sendMessage(message);
    }
}

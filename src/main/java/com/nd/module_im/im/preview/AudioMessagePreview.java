/*
 * Previews audio messages: a plain audio label, or send/receive strings for burn-after-reading
 * audio. Received burn messages are coloured with a span before they enter the shared chains.
 */
package com.nd.module_im.im.preview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class AudioMessagePreview extends AbstractMessagePreview {
    public AudioMessagePreview() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null for a null message and the raw message for non-audio input. For audio, the
     * direction-specific burn string is chosen first and then replaced by the plain audio string
     * unless the message is a burn message.
     */
    protected String getAudioText(Context context, ISDPMessage iSdpMessage) {
        String str;
        if (iSdpMessage == null) {
            return null;
        } else if (iSdpMessage instanceof IAudioMessage) {
            if (iSdpMessage.isFromSelf()) {
                str = context.getString(R.string.im_chat_conversation_burn_send);
            } else {
                str = context.getString(R.string.im_chat_conversation_burn_receive);
            }
            if (!iSdpMessage.isBurn()) {
                str = context.getString(R.string.im_chat_audio_message);
            }
            return str;
        } else {
            return iSdpMessage.getRawMessage();
        }
    }

    @Override
    protected rx.Observable<Pair<Boolean, CharSequence>> getBodyText(Context context, ISDPMessage iSdpMessage) {
        CharSequence audioText = getAudioText(context, iSdpMessage);
        // Only received burn messages are coloured; audioText.length() makes the span cover the
        // whole text. Sent burn messages and all other messages pass through unstyled.
        if (!iSdpMessage.isFromSelf() && iSdpMessage.isBurn()) {
            // 接收的阅后即焚消息，内容着色显示
            return rx.Observable.just(Pair.create(true, IMStringUtils.getSpannedContent(context, (String) audioText,
                    audioText.length(), R.color.chatlist_shake_color, Typeface.NORMAL)));
        } else {
            return rx.Observable.just(Pair.create(true, audioText));
        }
    }
}

/*
 * Builds the preview body for video messages: a video label normally, or a burn-after-reading
 * label that differs for sent and received messages, with received burn previews colored.
 */
package com.nd.module_im.im.preview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;
import rx.Observable;

public class VideoMessageRenderer extends AbstractMessagePreview {
    public VideoMessageRenderer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected String getSummaryText(Context context, ISDPMessage message) {
        if (message == null) {
            return null;
        }
        // Non-video messages give null; the video label is used only when the message is not burn.
        return (message instanceof IVideoMessage)
                ? (!message.isBurn() ? context.getString(R.string.im_chat_video_message)
                        : message.isFromSelf() ? context.getString(R.string.im_chat_conversation_burn_send) : context.getString(R.string.im_chat_conversation_burn_receive))
                : null;
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> getBodyText(Context context, ISDPMessage message) {
        CharSequence summary = this.getSummaryText(context, message);
        // message must be non-null. For a received burn video the summary is the burn-receive
        // string, so the String cast and its length are valid before it is colored.
        if (!message.isFromSelf() && message.isBurn()) {
            return Observable.just(Pair.create(true, IMStringUtils.getSpannedContent(context, (String) summary, summary.length(), R.color.chatlist_shake_color, Typeface.NORMAL)));
        }
        return Observable.just(Pair.create(true, summary));
    }
}

/*
 * Acts as a fallback preview renderer that ignores the message and shows the fixed unknown-message
 * string, flagged true.
 */
package com.nd.module_im.im.preview;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;

public class UnknownMessageRenderer extends AbstractMessagePreview {
    public UnknownMessageRenderer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> getBodyText(Context context, ISDPMessage message) {
        // message is never read, so a null message also gets the fixed string.
        return Observable.just(Pair.create(true, context.getString(R.string.im_chat_unknown_message)));
    }
}

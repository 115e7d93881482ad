/*
 * Builds the preview body for file messages as a fixed file label, or as the raw text when the
 * message object is not an IFileMessage.
 */
package com.nd.module_im.im.preview;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;

public class FileMessageRenderer extends AbstractMessagePreview {
    public FileMessageRenderer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The label never includes the file name; a null message gives null.
     */
    protected String getSummaryText(Context context, ISDPMessage message) {
        if (message == null) {
            return null;
        }
        return (message instanceof IFileMessage)
                ? context.getString(R.string.im_chat_file_message)
                : message.getRawMessage();
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> getBodyText(Context context, ISDPMessage message) {
        // Emits one pair flagged true, synchronously.
        return Observable.just(Pair.create(true, this.getSummaryText(context, message)));
    }
}

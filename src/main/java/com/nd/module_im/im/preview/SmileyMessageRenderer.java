/*
 * Builds the preview body for smiley messages from the smiley's own summary, or from a generic
 * smiley title when there is none.
 */
package com.nd.module_im.im.preview;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISmileyMessage;
import rx.Observable;

public class SmileyMessageRenderer extends AbstractMessagePreview {
    public SmileyMessageRenderer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected String getSummaryText(Context context, ISDPMessage message) {
        // Starts as an empty string, so a null message yields an empty preview rather than null.
        String result = "";
        if (message == null) {
            return result;
        }
        if (message instanceof ISmileyMessage) {
            result = ((ISmileyMessage)message).getSummary();
            // A null or empty smiley summary falls through to the generic title, as does any
            // message that is not a smiley.
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }
        result = context.getString(R.string.im_chat_smiley_title);
        return result;
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> getBodyText(Context context, ISDPMessage message) {
        return Observable.just(Pair.create(true, this.getSummaryText(context, message)));
    }
}

/*
 * Builds the preview body for link messages as the link label followed directly by the link's
 * display text.
 */
package com.nd.module_im.im.preview;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;

public class LinkMessageRenderer extends AbstractMessagePreview {
    public LinkMessageRenderer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected String getSummaryText(Context context, ISDPMessage message) {
        // Stays null both for a null message and for any non-link message; there is no raw-text
        // fallback here.
        String summary = null;
        if(message != null) {
            if (message instanceof ILinkMessage) {
                String message2 = ((ILinkMessage)message).getDisplayText();
                // Plain concatenation with no separator, so a label L and display text T give LT.
                summary = context.getString(R.string.im_chat_link) + message2;
            }
        }
        return summary;
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> getBodyText(Context context, ISDPMessage message) {
        return Observable.just(Pair.create(true, this.getSummaryText(context, message)));
    }
}

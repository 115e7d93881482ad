/*
 * Builds the preview body for article messages from the article's display text, falling back to
 * the raw message for other message objects.
 */
package com.nd.module_im.im.preview;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.IArticleMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;

public class ArticleMessageRenderer extends AbstractMessagePreview {
    public ArticleMessageRenderer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null message gives null, which getBodyText still wraps in the pair.
     */
    protected String getSummaryText(Context context, ISDPMessage message) {
        if (message == null) {
            return null;
        }
        return (message instanceof IArticleMessage)
                ? ((IArticleMessage)message).getDisplayText()
                : message.getRawMessage();
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> getBodyText(Context context, ISDPMessage message) {
        // Emits exactly one pair, flagged true, synchronously through Observable.just.
        return Observable.just(Pair.create(true, this.getSummaryText(context, message)));
    }

}

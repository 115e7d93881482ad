package com.nd.module_im.im.preview;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import org.jsoup.parser.Parser;

import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;

/**
 * Rich messages are reduced to plain text with pictures shown as a label.
 */
public class RichMessageRenderer extends AbstractMessagePreview {
    public RichMessageRenderer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected String getSummaryText(Context context, ISDPMessage message) {
        if (message == null) {
            return null;
        }

        String summary = message.getRawMessage();
        // Strip all HTML tags except <img>, replace each <img> with the picture text,
        // then unescape HTML entities.
        if (message instanceof IRichMessage) {
            // Non-greedy, so each match ends at the first '>'; "</p>" is removed too because '/'
            // follows '<'.
            summary = summary.replaceAll("<(?!img).*?>", "");
            summary = summary.replaceAll("<img.*?>", context.getString(R.string.im_chat_picture));
            // Unescaping runs last so an escaped "&lt;b&gt;" becomes visible text instead of being
            // stripped as a tag.
            summary = Parser.unescapeEntities(summary, false);
        }

        return summary;

    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> getBodyText(Context context, ISDPMessage message) {
        return Observable.just(Pair.create(true, this.getSummaryText(context, message)));
    }


}

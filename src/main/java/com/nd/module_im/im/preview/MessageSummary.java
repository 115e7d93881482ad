/*
 * Builds a preview body from the message's raw text. The text passes through BoxSummaryFunc, and
 * the result is wrapped in a pair whose flag is always true.
 */
package com.nd.module_im.im.preview;

import android.content.Context;
import android.support.v4.util.Pair;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;

/**
 * Preview of a box (app card) message: the card's content made readable by BoxView.
 */
public class MessageSummary extends AbstractMessagePreview {

    public MessageSummary() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> getBodyText(Context context, ISDPMessage message) {
        // A null raw message becomes an empty string, so BoxSummaryFunc always receives a non-null
        // sequence.
        CharSequence summary = message.getRawMessage();
        return Observable.just(summary == null ? "" : summary)
                .map(new BoxSummaryFunc(this, message, context))
                .map(new rx.functions.Func1<CharSequence, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(CharSequence text) {
                        // The flag is true for every result, whatever text BoxSummaryFunc
                        // produced.
                        return Pair.create(true, text);
                    }
                });
    }
}

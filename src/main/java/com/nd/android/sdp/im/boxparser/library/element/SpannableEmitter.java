/*
 * Parses a ColElement's HTML into a Spannable for a TextView and emits it to an Rx subscriber as a
 * single CharSequence followed by completion. Parsing uses the element's own span parser with an
 * image loader provider built from its context. The result passes through the configured
 * ExtraDecoder only when it holds no link spans.
 */
package com.nd.android.sdp.im.boxparser.library.element;

import android.text.Spannable;
import android.widget.TextView;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.ExtraDecoder;
import com.nd.android.sdp.im.boxparser.library.a.ImageTagHandler;
import com.nd.android.sdp.im.boxparser.library.c.LinkClickSpan;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class SpannableEmitter implements Observable.OnSubscribe {
    final ColElement element;
    final TextView view;
    SpannableEmitter(ColElement element, TextView view) {
        this.element = element;
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // The subscriber arrives untyped and is cast here, so whatever subscribes must accept
        // CharSequence values.
        emitSpannable((Subscriber<? super CharSequence>)o);
    }

    public void emitSpannable(Subscriber<? super CharSequence> subscriber){
        // Spaces of the text (not those inside a tag, between its attributes) become &nbsp; before
        // parsing so runs of spaces are not collapsed as HTML whitespace.
        Spannable spannable = element.createSpanner(view, element.context, new ImageTagHandler.ImageLoaderProvider(element.context)).parse(element.element.html().replaceAll(" (?![^<>]*>)", "&nbsp;"));
        //对于没有链接的内容,交给第三方处理
        LinkClickSpan[] spans = spannable.getSpans(0, spannable.length(),LinkClickSpan.class);
        // A single LinkClickSpan anywhere in the text skips the extra decoder for the whole text,
        // not just the linked part.
        if(spans.length==0){
            ExtraDecoder extraDecoder = Config.getConfig(element).getExtraDecoder();
            if(extraDecoder!=null){
                spannable=extraDecoder.decode(spannable);
            }
        }
        // Exactly one value is emitted before completion; an exception thrown while parsing or
        // decoding propagates out of call instead of reaching onNext.
        subscriber.onNext(spannable);
        subscriber.onCompleted();
    }
}

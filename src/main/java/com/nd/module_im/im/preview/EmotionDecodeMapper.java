/*
 * Flattens newlines to spaces and decodes emotion codes at the given size, keeping the pair's
 * flag. Spanned text is first round-tripped through HTML so that only font colour markup survives.
 */
package com.nd.module_im.im.preview;

import android.support.v4.util.Pair;
import android.text.Html;
import android.text.Spanned;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class EmotionDecodeMapper implements Func1<Pair<Boolean, CharSequence>, Pair<Boolean, CharSequence>> {

    EmotionDecodeMapper(AbstractMessagePreview owner, int size) {
        this.owner = owner;
        this.size = size;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    final AbstractMessagePreview owner;
    final int size;
 
    @Override
    public Pair<Boolean, CharSequence> call(Pair<Boolean, CharSequence> pair) {
        try {
            CharSequence s = pair.second;
            if (s instanceof Spanned) {
                // Html.toHtml serialises the spans. jsoup then cleans the result with a whitelist
                // whose only entry is the font tag with its color attribute, so other tags are
                // stripped and their text is kept.
                String htmlText = Html.toHtml((Spanned)s).replaceAll("\n", " ");
                org.jsoup.safety.Whitelist w = new org.jsoup.safety.Whitelist();
                w.addAttributes("font", new String[]{"color"});
                htmlText = org.jsoup.Jsoup.clean(htmlText, w);

                Spanned spanned = Html.fromHtml(htmlText);
                s = EmotionManager.getInstance().decode(spanned, this.size, this.size);
                pair = Pair.create(pair.first, s);
            } else {
                // Plain text skips the HTML step and is decoded directly.
                String s2 = s.toString().replaceAll("\n", " ");
                s = EmotionManager.getInstance().decode(s2, this.size, this.size);
                pair = Pair.create(pair.first, s);
            }
        } catch (Exception e){}
        return pair;
    }
}

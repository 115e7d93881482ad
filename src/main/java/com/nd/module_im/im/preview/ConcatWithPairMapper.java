/*
 * Joins the sender prefix and the text of a content pair into one SpannableStringBuilder, which
 * keeps the spans of both parts; the pair's flag is discarded.
 */
package com.nd.module_im.im.preview;

import android.support.v4.util.Pair;
import android.text.SpannableStringBuilder;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func2;

class ConcatWithPairMapper implements Func2<CharSequence, Pair<Boolean, CharSequence>, CharSequence> {
    final AbstractMessagePreview owner;

    ConcatWithPairMapper(AbstractMessagePreview owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(CharSequence prefix, Pair<Boolean, CharSequence> in) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(prefix).append(in.second);
        return sb;
    }
}

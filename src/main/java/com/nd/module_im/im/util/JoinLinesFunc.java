/*
 * Combine function that casts each argument to CharSequence and concatenates them into one
 * SpannableStringBuilder, with a newline between neighbours, so each part keeps its spans.
 */
package com.nd.module_im.im.util;

import android.text.SpannableStringBuilder;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.FuncN;

/**
 * Joins the rendered summary lines of forwarded messages, one per line.
 */
class JoinLinesFunc implements FuncN<CharSequence> {

    JoinLinesFunc() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(Object... lines) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < lines.length; i++) {
            // The separator goes before every element after the first, even a null one, so inputs
            // a, null, b give 'a\n\nb'.
            if (i > 0) {
                builder.append('\n');
            }
            if (lines[i] != null) {
                builder.append((CharSequence) lines[i]);
            }
        }
        return builder;
    }
}

/*
 * Joins the @-me text, the sender prefix and the content pair into one spanned text.
 */
package com.nd.module_im.im.preview;

import android.support.v4.util.Pair;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func3;

class HtmlCombineMapper implements Func3<CharSequence, CharSequence, Pair<Boolean, CharSequence>, Pair<Boolean, CharSequence>> {
    final AbstractMessagePreview owner;

    HtmlCombineMapper(AbstractMessagePreview owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(CharSequence prefix, CharSequence suffix, Pair<Boolean, CharSequence> in) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        boolean flag = in.first;
        // Any @-me text forces the flag to false, whatever the content flag was.
        if (!TextUtils.isEmpty(prefix)) flag = false;

        // The @-me text is parsed as HTML, so its colour markup becomes spans; the other two parts
        // are appended as they are.
        sb.append(Html.fromHtml(prefix.toString()));
        sb.append(suffix);
        sb.append(in.second);

        return  Pair.create(flag, sb);
    }
}

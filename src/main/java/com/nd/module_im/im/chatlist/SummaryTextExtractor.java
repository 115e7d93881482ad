package com.nd.module_im.im.chatlist;

import android.support.v4.util.Pair;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * The text of a rendered preview.
 */
class SummaryTextExtractor implements Func1<Pair<Boolean, CharSequence>, CharSequence> {
    final AbstractConversationItem item;

    SummaryTextExtractor(AbstractConversationItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(Pair<Boolean, CharSequence> pair) {
        return pair == null || pair.second == null ? "" : pair.second;
    }
}

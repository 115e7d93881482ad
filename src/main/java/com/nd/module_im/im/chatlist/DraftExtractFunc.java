/*
 * Unwraps the draft extension from a (draft, flag) Pair and discards the Boolean. A null first
 * element passes through as null.
 */
package com.nd.module_im.im.chatlist;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;
import rx.functions.Func1;

class DraftExtractFunc implements Func1<Pair<IConversationExt_Draft, Boolean>, IConversationExt_Draft> {
    final ConversationItem2 item;

    DraftExtractFunc(ConversationItem2 item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IConversationExt_Draft call(
            Pair<IConversationExt_Draft, Boolean> pair) {
        return pair.first;
    }
}

/*
 * Reduces a Pair of end-time extension and Boolean to the extension's end time, boxed as a Long.
 * The Boolean is ignored, and the extension must be non-null because it is dereferenced directly.
 */
package com.nd.module_im.im.chatlist;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;
import rx.functions.Func1;

class EndTimeFunc implements Func1<Pair<IConversationExt_EndTime, Boolean>, Long> {
    final ConversationItem2 item;

    EndTimeFunc(ConversationItem2 item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Long call(
            Pair<IConversationExt_EndTime, Boolean> pair) {
        return pair.first.getEndTime();
    }
}

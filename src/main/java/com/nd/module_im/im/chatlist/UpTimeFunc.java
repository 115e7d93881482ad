/*
 * Reduces a Pair of IConversationExt_Up and Boolean to the extension's up time as a Long, ignoring
 * the Boolean. The extension must be non-null because it is dereferenced directly.
 */
package com.nd.module_im.im.chatlist;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;
import rx.functions.Func1;

class UpTimeFunc implements Func1<Pair<IConversationExt_Up, Boolean>, Long> {
    final ConversationItem2 item;

    UpTimeFunc(ConversationItem2 item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Long call(Pair<IConversationExt_Up, Boolean> pair) {
        return pair.first.getUpTime();
    }
}

/*
 * Ignores the incoming (@ extension, flag) Pair and returns the owning item's latest message. The
 * message is read at call time, so every emission re-reads the conversation.
 */
package com.nd.module_im.im.chatlist;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.functions.Func1;

class LatestMessageFunc implements Func1<Pair<IConversationExt_At, Boolean>, ISDPMessage>{
    final ConversationItem2 item;

    LatestMessageFunc(ConversationItem2 item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ISDPMessage call(
            Pair<IConversationExt_At, Boolean> pair) {
        return item.conversation.getLatestMessage();
    }
}

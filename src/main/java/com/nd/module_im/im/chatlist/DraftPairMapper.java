package com.nd.module_im.im.chatlist;

import android.support.v4.util.Pair;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;
import rx.functions.Func1;

/**
 * A conversation with its draft (null when it has none).
 */
class DraftPairMapper implements Func1<IConversation, Pair<IConversation, IConversationExt_Draft>> {
    final AbstractConversationItem item;

    DraftPairMapper(AbstractConversationItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<IConversation, IConversationExt_Draft> call(IConversation conversation) {
        return Pair.create(conversation, conversation.getExtraInfo(IConversationExt_Draft.class));
    }
}

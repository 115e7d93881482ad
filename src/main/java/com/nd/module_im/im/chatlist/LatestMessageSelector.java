package com.nd.module_im.im.chatlist;

import com.nd.sdp.imapp.fix.Hack;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.functions.Func1;

/**
 * The newest message among the folded conversations.
 */
class LatestMessageSelector implements Func1<List<IConversation>, ISDPMessage> {
    final AbstractConversationItem item;

    LatestMessageSelector(AbstractConversationItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ISDPMessage call(List<IConversation> conversations) {
        IConversation latest = null;
        for (IConversation conversation : conversations) {
            if (latest == null || conversation.getLastMsgTime() > latest.getLastMsgTime()) {
                latest = conversation;
            }
        }
        return latest == null ? null : latest.getLatestMessage();
    }
}

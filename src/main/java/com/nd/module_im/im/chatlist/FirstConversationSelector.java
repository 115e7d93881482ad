package com.nd.module_im.im.chatlist;

import com.nd.sdp.imapp.fix.Hack;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.functions.Func1;

/**
 * The first (newest) of the folded conversations.
 */
class FirstConversationSelector implements Func1<List<IConversation>, IConversation> {
    final AbstractConversationItem item;

    FirstConversationSelector(AbstractConversationItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IConversation call(List<IConversation> conversations) {
        return conversations.get(0);
    }
}

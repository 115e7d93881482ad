package com.nd.module_im.im.chatlist;

import com.nd.sdp.imapp.fix.Hack;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.functions.Func1;

/**
 * Only a non-empty list of folded conversations goes on.
 */
class ConversationListNonEmptyCheck implements Func1<List<IConversation>, Boolean> {
    final AbstractConversationItem item;

    ConversationListNonEmptyCheck(AbstractConversationItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(List<IConversation> conversations) {
        return conversations != null && !conversations.isEmpty();
    }
}

/*
 * Stores the first conversation of an already filtered and sorted community list into the owning
 * CommunityConversationItem, as the doOnNext step of that item's stream.
 */
package com.nd.module_im.im.chatlist;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.functions.Action1;

class CommunityConversationSetter implements Action1<List<IConversation>> {
    final CommunityConversationItem item;

    CommunityConversationSetter(CommunityConversationItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(List<IConversation> conversations) {
        // An empty list would throw here; the NonEmptyListFilter step placed before this one rules
        // that out.
        item.conversation = conversations.get(0);
    }
}

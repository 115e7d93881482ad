/*
 * Lets a conversation list through only when ParamUtils reports it non-empty. In
 * CommunityConversationItem this guarantees CommunityConversationSetter a first element.
 */
package com.nd.module_im.im.chatlist;

import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.functions.Func1;

class NonEmptyListFilter implements Func1<List<IConversation>, Boolean> {
    final CommunityConversationItem item;

    NonEmptyListFilter(CommunityConversationItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(List<IConversation> tList) {
        return !ParamUtils.isListEmpty(tList);
    }
}

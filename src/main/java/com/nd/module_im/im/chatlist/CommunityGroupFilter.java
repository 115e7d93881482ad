/*
 * Narrows a conversation list to those whose chatter URI, read as a long group id, matches a
 * community group in the list fetched from GroupUtils. The conversations that remain are sorted by
 * their natural order.
 */
package com.nd.module_im.im.chatlist;

import com.nd.module_im.group.util.GroupUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.functions.Func1;

class CommunityGroupFilter implements Func1<List<IConversation>, List<IConversation>> {
    final CommunityConversationItem item;

    CommunityGroupFilter(CommunityConversationItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Keeps the conversations of community groups, sorted.
     */
    @Override
    public List<IConversation> call(List<IConversation> conversationList) {
        List result = new ArrayList<>();
        // Blocks the calling thread until the first group list arrives. If the source completes
        // without emitting, an empty list is used, so no conversation passes.
        List<Group> groups = GroupUtils.getInstance().getAllGroups().toBlocking().firstOrDefault(new ArrayList());
        for (IConversation conversation : conversationList) {
            if (GroupUtils.isCommunityGroup(StringUtils.getLong(conversation.getChatterURI()), groups)) {
                result.add(conversation);
            }
        }
        Collections.sort(result);
        return result;
    }
}

package com.nd.module_im.im.chatlist;

import android.support.annotation.NonNull;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * A row of the friend assistant (friend requests) conversation: an agent row like the group
 * assistant's.
 */
public class SingleChatPreview extends AgentGroupPreview {

    public SingleChatPreview(@NonNull IConversation conversation, @NonNull String targetId) {
        super(conversation, targetId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

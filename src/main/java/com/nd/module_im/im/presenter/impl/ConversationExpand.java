/*
 * Reports whether a conversation is set to no-disturb, through a shared instance that passes the
 * id to ConversationUtils, which answers false for a conversation missing from the IM cache.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Extra per-conversation state read by the chat presenter.
 */
final class ConversationExpand {
    private static final ConversationExpand INSTANCE = new ConversationExpand();

    ConversationExpand() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static ConversationExpand getInstance() {
        return INSTANCE;
    }

    /**
     * The boxed result is never null, because isNoDisturb returns a primitive boolean.
     */
    Boolean getConversationNoDisturb(String conversationId) {
        return ConversationUtils.isNoDisturb(conversationId);
    }
}

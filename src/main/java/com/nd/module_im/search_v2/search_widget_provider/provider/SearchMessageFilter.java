/*
 * Message-search filter that reports a message as filtered when it is null or its conversation id
 * is null or empty, since TextUtils.isEmpty covers both cases. Every other message passes.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.search.filter.IMessageSearchFilter;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 去掉不属于任何会话的消息
 */
class SearchMessageFilter implements IMessageSearchFilter {

    final SearchBuilderFactory factory;

    SearchMessageFilter(SearchBuilderFactory factory) {
        this.factory = factory;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isFiltered(ISDPMessage message) {
        return message == null || TextUtils.isEmpty(message.getConversationId());
    }
}

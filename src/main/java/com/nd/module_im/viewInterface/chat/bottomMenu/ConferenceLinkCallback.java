/*
 * Receives the two looked-up display names and builds the final link from the template, both URIs,
 * both names and the conversation ID. CommonUtils then handles the link as either a cmp or an http
 * event.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.util.ChatUrlUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

class ConferenceLinkCallback implements rx.functions.Action1<List<CharSequence>> {

    final ConferenceLinkAction owner;
    final String url;
    final String uri;
    final String template;
    final IConversation conversation;
    final Context context;

    /**
     * The fields do not follow the parameter names: url holds the current user's URI, uri holds
     * the chatter's URI, and template holds the action's URI template.
     */
    ConferenceLinkCallback(ConferenceLinkAction owner, String curUri, String chatUri, String uri, IConversation conversation, Context context) {
        this.owner = owner;
        this.url = curUri;
        this.uri = chatUri;
        this.template = uri;
        this.conversation = conversation;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(List<CharSequence> strings) {
        handleNames(strings);
    }

    public void handleNames(List<CharSequence> strings) {
        // With fewer than two names there is no way to fill both slots, so nothing is opened.
        if (strings == null || strings.size() < 2) {
            return;
        }

        // An empty name falls back to the URI. For example, if the current user's name is an empty
        // string, curName becomes the current user's URI.
        String curName = !TextUtils.isEmpty(strings.get(0)) ? strings.get(0).toString() : url;
        String chatName = !TextUtils.isEmpty(strings.get(1)) ? strings.get(1).toString() : uri;

        String finalUrl = ChatUrlUtils.buildUrl(template, url, curName, uri, chatName, conversation.getConversationId());
        CommonUtils.handleUrlEventCMPAndHttp(context, finalUrl);
    }

}

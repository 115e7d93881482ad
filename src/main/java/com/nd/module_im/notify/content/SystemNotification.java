/*
 * Default notification for ordinary messages. The title is the message preview text from the
 * renderer registry, and the body is the inherited unread count. The tap target is the fragment of
 * the conversation's list item. For agent conversations the intent goes through
 * AgentIntentResolver, which may use a URL page instead. buildBaseIntent exposes the plain
 * inherited intent as that resolver's fallback.
 */
package com.nd.module_im.notify.content;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.im.fragment.ChatFragment_System;
import com.nd.module_im.im.preview.MessageRenderer;
import com.nd.module_im.im.preview.MessageRendererRegistry;
import com.nd.module_im.im.chatlist.ConversationItemFactory2;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;

public class SystemNotification extends BaseNotification {
    public SystemNotification(ISDPMessage message) {
        super(message);
    }

    Observable<Intent> buildBaseIntent(Context context) {
        return super.buildIntent(context);
    }

    @Override
    protected Observable<CharSequence> buildTitle(Context context) {
        MessageRenderer renderer = MessageRendererRegistry.INSTANCE.getRenderer(message);
        assert renderer != null;
        return renderer.getDisplayText2(context, message);
    }

    @Override
    protected Class<?> getTargetClass() {
        IConversation conversation;
        String conversationId = message.getConversationId();
        conversation = _IMManager.instance.getConversation(conversationId);
        Class<?> activity;
        // The fragment class comes from the same item factory used for chat list entries. If item
        // creation fails, the system chat fragment is used instead.
        ConversationItemFactory2 factory = new ConversationItemFactory2();
        try {
            activity = factory.createItem(conversation).getFragmentClass();
        } catch (ConversationItemFactory2.ItemCreateException e) {
            e.printStackTrace();
            activity = ChatFragment_System.class;
        }
        return activity;
    }

    @Override
    protected Observable<Intent> buildIntent(Context context) {
        // Wrapping the message in just and then flatMap defers the agent check until subscription.
        Observable<ISDPMessage> from = Observable.just(message);
        AgentIntentResolver resolver = new AgentIntentResolver(this, context);
        return from.flatMap(resolver);

    }

    boolean isAgentConversation(String conversationId) {
        IConversation cv;
        cv = _IMManager.instance.getConversation(conversationId);
        // An unknown conversation id yields a null lookup and counts as not an agent.
        return cv != null && cv.getChatterEntity() == MessageEntity.APP_AGENT;
    }
}

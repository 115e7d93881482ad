package com.nd.module_im.im.chatlist;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_System;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;

/**
 * A row of an app agent (service account) conversation.
 */
public class AgentPreview extends ConversationItem2 {

    public AgentPreview(@NonNull IConversation conversation, @NonNull String targetId) {
        super(conversation, targetId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public Observable<CharSequence> getDisplayNameObservable(Context context, int flag) {
        return ContactCacheManagerProxy.getInstance().getDisplayName(ContactCacheType.AGENT, targetId);
    }

    @Override
    public Class<? extends ChatFragment> getFragmentClass() {
        return ChatFragment_System.class;
    }

    /**
     * With a valid notify account the row shows no count (AgentUnreadResolver gives 0); otherwise
     * the conversation's unread count.
     */
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Observable<Integer> getUnreadCount() {
        return ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.AGENT).get(targetId)
                .map(new AgentUserExtractor(this))
                .flatMap(new AgentUnreadResolver(this));
    }

    Observable<Integer> getUnreadCountObservable() {
        return super.getUnreadCount();
    }

    Observable<Integer> getNotifyUnreadCountObservable() {
        return super.getUnreadCount();
    }
}

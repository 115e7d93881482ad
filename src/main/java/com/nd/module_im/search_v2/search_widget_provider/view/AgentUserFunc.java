/*
 * Second step of the tap chain in loadAgentUser, run after the conversation is ensured: it looks
 * up the agent user behind the searched message's chatter. For any chatter that isn't an app agent
 * it emits null, so the subscriber falls back to opening the chat.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;

import nd.sdp.android.im.core.agent.AgentUser;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;
import rx.Observable;
import rx.functions.Func1;

class AgentUserFunc implements Func1 {
    final SearchMessageItemView view;
    final ISearchedMessage message;

    AgentUserFunc(SearchMessageItemView view, ISearchedMessage message) {
        this.view = view;
        this.message = message;
    }

    @Override
    public Observable<AgentUser> call(Object object) {
        return this.resolveAgentUser((IConversation)object);
    }

    public Observable<AgentUser> resolveAgentUser(IConversation conversation) {
        String chatterUri = message.getChatterUri();
        // Only APP_AGENT uris are queried in the AGENT contact cache, and ContactCacheFunc unwraps
        // each cache result to the AgentUser.
        if (MessageEntity.getType(chatterUri) != MessageEntity.APP_AGENT) {
            return Observable.just((AgentUser) null);
        } else {
            return ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.AGENT)
                    .get(chatterUri)
                    .map(new ContactCacheFunc(this));
        }
    }
}

/*
 * Chooses the tap intent for a SystemNotification. Ordinary conversations get the plain chat
 * intent. For agent conversations, the sender is looked up in the agent contact cache and the
 * cached user is unwrapped. AgentUrlIntentResolver then decides between the agent's URL page and
 * the plain intent.
 */
package com.nd.module_im.notify.content;

import android.content.Context;
import android.content.Intent;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.FlaggedValue;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;

import nd.sdp.android.im.core.agent.AgentUser;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;
import rx.functions.Func1;

class AgentIntentResolver implements Func1<ISDPMessage, Observable<Intent>> {
    final SystemNotification notification;
    final Context context;

    AgentIntentResolver(SystemNotification notification, Context context) {
        this.notification = notification;
        this.context = context;
    }

    @Override
    public Observable<Intent> call(ISDPMessage message) {
        return resolve(message);
    }

    private Observable<Intent> resolve(ISDPMessage message) {

        Observable<Intent> result;
        // isAgentConversation returns false for an unknown conversation id, so such messages also
        // take the plain chat route.
        if (!notification.isAgentConversation(message.getConversationId())) {
            result = notification.buildBaseIntent(context);
        } else {
            // 订阅号会话 跳转到订阅号URL
            ContactCacheManagerProxy cacheManager = ContactCacheManagerProxy.getInstance();
            // The sender id is the cache key for the agent lookup.
            Observable<FlaggedValue<AgentUser>> agentGetter = cacheManager.getCache(ContactCacheType.AGENT).get(message.getSender());
            Observable<AgentUser> valueGetter = agentGetter.map(new AgentUserExtractor(this));
            // flatMap is needed because both the URL branch and the fallback branch produce an
            // observable rather than a plain intent.
            result = valueGetter.flatMap(new AgentUrlIntentResolver(this));
        }

        return result;
    }
}

/*
 * Second half of the agent route. Given the cached agent user, it opens the agent's URL through
 * SwitchAgentUserUrlActivity when the notify account is valid. Otherwise it falls back to the
 * notification's plain chat intent.
 */
package com.nd.module_im.notify.content;

import android.content.Intent;

import com.nd.module_im.im.activity.SwitchAgentUserUrlActivity;

import nd.sdp.android.im.core.agent.AgentUser;
import rx.Observable;
import rx.functions.Func1;

class AgentUrlIntentResolver implements Func1<AgentUser, Observable<Intent>> {
    final AgentIntentResolver resolver;

    AgentUrlIntentResolver(AgentIntentResolver resolver) {

        this.resolver = resolver;
    }

    @Override
    public Observable<Intent> call(AgentUser agentUser) {
        return resolve(agentUser);
    }

    private Observable<Intent> resolve(AgentUser agentUser) {
        String url = agentUser.getUrl();
        Observable<Intent> result;
        if (!agentUser.isNotifyAccountValid()) {
            result = resolver.notification.buildBaseIntent(resolver.context);
        } else {
            // The conversation id comes from the notification's own message, not from the agent
            // user.
            Intent intent = SwitchAgentUserUrlActivity.createIntent(resolver.context, resolver.notification.message.getConversationId(), url);
            result = Observable.just(intent);
        }
        return result;
    }
}

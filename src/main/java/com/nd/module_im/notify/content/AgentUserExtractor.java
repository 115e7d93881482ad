/*
 * Mapping step that unwraps the agent user from a cache FlaggedValue by taking its second field.
 * The flag part is not examined, so the result is whatever value the cache holds.
 */
package com.nd.module_im.notify.content;

import com.nd.im.contactscache.FlaggedValue;

import nd.sdp.android.im.core.agent.AgentUser;
import rx.functions.Func1;

class AgentUserExtractor implements Func1<FlaggedValue<AgentUser>, AgentUser> {

    final AgentIntentResolver resolver;

    AgentUserExtractor(AgentIntentResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public AgentUser call(FlaggedValue<AgentUser> agentUserFlaggedValue) {
        return extract(agentUserFlaggedValue);
    }

    private AgentUser extract(FlaggedValue<AgentUser> agentUserFlaggedValue) {
        return agentUserFlaggedValue.second;
    }
}

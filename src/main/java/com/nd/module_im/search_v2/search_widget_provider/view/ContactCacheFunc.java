/*
 * Unwraps a contact cache result for AgentUserFunc, passing on only the value held in the
 * FlaggedValue's second slot.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import com.nd.im.contactscache.FlaggedValue;

import nd.sdp.android.im.core.agent.AgentUser;
import rx.functions.Func1;

class ContactCacheFunc implements Func1 {
    final AgentUserFunc parent;

    ContactCacheFunc(AgentUserFunc agentUserFunc) {
        parent = agentUserFunc;
    }

    @Override
    public AgentUser call(Object object) {
        // The cast assumes the AGENT cache emits FlaggedValue<AgentUser> items.
        return extractUser((FlaggedValue<AgentUser>) object);
    }

    public AgentUser extractUser(FlaggedValue<AgentUser> userFlaggedValue) {
        return userFlaggedValue.second;
    }
}

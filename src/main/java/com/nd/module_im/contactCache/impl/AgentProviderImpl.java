/*
 * Fetches one agent user synchronously from AgentUserManager for AgentCacheImpl's read-through
 * lookups.
 */
package com.nd.module_im.contactCache.impl;

import android.support.annotation.NonNull;

import com.nd.im.contactscache.ContactProvider;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.agent.AgentUser;
import nd.sdp.android.im.core.agent.AgentUserManager;

public class AgentProviderImpl implements ContactProvider<AgentUser> {

    public AgentProviderImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public AgentUser getContact(String contactId) throws ContactProviderException {
        // The call is synchronous; AgentCacheImpl reaches it inside subscriptions that run on the
        // io scheduler.
        AgentUser agentUser = AgentUserManager.getAgentUserSync(contactId);

        // A null result becomes a ContactProviderException, so callers never receive null and the
        // cache never stores it.
        if (agentUser == null) {
            throw new ContactProviderException("get agentUser is null");
        }

        return agentUser;
    }

}

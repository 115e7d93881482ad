/*
 * Supplies the display name that AgentCacheImpl shows and caches for an agent by reading
 * getCachename. A null agent gives a null name rather than throwing.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.im.contactscache.DisplayNameProvider;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.agent.AgentUser;

public class AgentDisplayNameImpl implements DisplayNameProvider<AgentUser> {

    public AgentDisplayNameImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence getDisplayName(AgentUser agentUser) {
        return agentUser == null ? null : agentUser.getCachename();
    }

}

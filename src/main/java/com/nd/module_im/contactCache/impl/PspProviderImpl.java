/*
 * Resolves an official account by uid for the contact cache. It looks in the local cache first. On
 * a miss it fetches from the network through the uid's agent user. It either returns a record or
 * throws ContactProviderException, so callers never receive null.
 */
package com.nd.module_im.contactCache.impl;

import android.support.annotation.NonNull;

import com.nd.im.contactscache.ContactProvider;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.core.agent.AgentUser;
import nd.sdp.android.im.core.agent.AgentUserManager;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.psp.PspCacheManager;

public class PspProviderImpl implements ContactProvider<OfficialAccountDetail> {

    public PspProviderImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @NonNull
    public OfficialAccountDetail getContact(String uid) throws ContactProviderException {
        // The uid is read as a numeric id because the cache is keyed by that number.
        long pspId = StringUtils.getLong(uid);
        OfficialAccountDetail pspInfo = PspCacheManager.getInstance().getByUri(pspId);

        if (pspInfo == null) {
            // On a cache miss the agent user is looked up synchronously, so this call can block.
            // With no agent there is nothing to fetch, and the method ends in the exception below.
            AgentUser agent = AgentUserManager.getAgentUserSync(uid);
            if (agent != null) {
                try {
                    pspInfo = OfficialAccountWrapper.getPspInfoFromNet(Long.parseLong(agent.getAgentuser()));
                    // Only records whose type equals "ENT", ignoring case, are saved locally.
                    // Other types are returned without being saved, so the next cache miss fetches
                    // them again.
                    if ("ENT".equalsIgnoreCase(pspInfo.getType())) {
                        OfficialAccountWrapper.savePspInfo(pspInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (pspInfo == null) {
            throw new ContactProviderException("get psp is null");
        }

        return pspInfo;
    }

}

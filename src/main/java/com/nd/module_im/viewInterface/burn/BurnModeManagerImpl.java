package com.nd.module_im.viewInterface.burn;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Burn mode of the chat with {@code contactId}, as its host screen says.
 */
public class BurnModeManagerImpl implements BurnModeManager {
    private final String contactId;
    private final BurnModeHost host;

    public BurnModeManagerImpl(String contactId, BurnModeHost host) {
        this.contactId = contactId;
        this.host = host;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isBurnMode() {
        return host != null && host.isBurnMode(contactId);
    }
}

package com.nd.sdp.core.aidl;

import com.nd.sdp.imapp.fix.Hack;

/** A P2P conversation and the other party, whose read cursor is asked for. */
public class PartnerInfo {
    public final String conversationId;
    public final String uri;

    public PartnerInfo(String conversationId, String uri) {
        this.conversationId = conversationId;
        this.uri = uri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

package com.nd.sdp.core.aidl;

import com.nd.sdp.imapp.fix.Hack;

/** One message of a conversation: its id and sender. */
public class ConvMsgInfo {
    public final long msgId;
    public final String sender;

    public ConvMsgInfo(long msgId, String sender) {
        this.msgId = msgId;
        this.sender = sender;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

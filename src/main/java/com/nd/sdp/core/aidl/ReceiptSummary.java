/*
 * Immutable pair of a group message id and the number of members who have not yet read that
 * message.
 */
package com.nd.sdp.core.aidl;

import com.nd.sdp.imapp.fix.Hack;

/** How many members have not read one group message. */
public class ReceiptSummary {
    private final long convMsgId;
    private final int unreadNum;

    public ReceiptSummary(long convMsgId, int unreadNum) {
        this.convMsgId = convMsgId;
        this.unreadNum = unreadNum;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getConvMsgId() {
        return convMsgId;
    }

    public int getUnreadNum() {
        return unreadNum;
    }
}

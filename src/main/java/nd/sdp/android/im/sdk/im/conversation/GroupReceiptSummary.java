/*
 * Holds one group message's server id and the number of members who have not read it; both fields
 * are public and either constructor can set them.
 */
package nd.sdp.android.im.sdk.im.conversation;

import com.nd.sdp.imapp.fix.Hack;

/** How many members have not yet read one group message. */
public class GroupReceiptSummary {
    public long msgId;
    public int unreadCount;

    public GroupReceiptSummary() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GroupReceiptSummary(long msgId, int unreadCount) {
        this.msgId = msgId;
        this.unreadCount = unreadCount;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

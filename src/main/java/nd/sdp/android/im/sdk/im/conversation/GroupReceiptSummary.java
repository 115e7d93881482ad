package nd.sdp.android.im.sdk.im.conversation;

/** How many members have not yet read one group message. */
public class GroupReceiptSummary {
    public long msgId;
    public int unreadCount;

    public GroupReceiptSummary() {
    }

    public GroupReceiptSummary(long msgId, int unreadCount) {
        this.msgId = msgId;
        this.unreadCount = unreadCount;
    }
}

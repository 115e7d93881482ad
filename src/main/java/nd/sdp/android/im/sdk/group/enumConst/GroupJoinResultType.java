/*
 * Converts the outcome of a join request between a constant and its numeric code, with codes 0 to
 * 3 in declaration order.
 */
package nd.sdp.android.im.sdk.group.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/** What came of asking to join a group. */
public enum GroupJoinResultType {
    GroupJoinAccepted(0),
    GroupJoinPendingApprove(1),
    GroupJoinRejected(2),
    NeedNextProcess(3);

    private final int value;

    GroupJoinResultType(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans the constants for a matching code. An unknown code, such as 9 or -1, is read as
     * GroupJoinRejected, so callers never get null.
     */
    public static GroupJoinResultType getGroupJoinResultByValue(int value) {
        for (GroupJoinResultType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return GroupJoinRejected;
    }
}

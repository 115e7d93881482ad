/*
 * Converts the codes 0 to 7 of a group's join verification strategies into constants and back.
 */
package nd.sdp.android.im.sdk.group.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/** Kinds of join policies (the verify strategies of a group). */
public enum JoinPolicyType {
    ALLOW_ALL(0),
    ADMIN_CONFIRM(1),
    REFUSE_ALL(2),
    ANSWER(3),
    ANSWER_RIGHT(4),
    PASSWORD(5),
    PAY(6),
    ATTACHMENT(7);

    private final int value;

    JoinPolicyType(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown code such as 8 returns null rather than a default, so callers must check the
     * result before using it.
     */
    public static JoinPolicyType getType(int value) {
        for (JoinPolicyType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}

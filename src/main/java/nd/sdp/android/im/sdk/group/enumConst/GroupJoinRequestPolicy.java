package nd.sdp.android.im.sdk.group.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/** Old join policies of a group: anyone joins, an admin approves, nobody may join, or a new policy is needed. */
public enum GroupJoinRequestPolicy {
    AUTOMATIC_GRANT(0),
    MANUAL_GRANT(1),
    AUTOMATIC_REJECT(2),
    NEW_POLICY_NEED(3);

    private final int value;

    GroupJoinRequestPolicy(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return value;
    }

    public static GroupJoinRequestPolicy forValue(Integer value) {
        if (value == null) {
            return null;
        }
        for (GroupJoinRequestPolicy p : values()) {
            if (p.value == value) {
                return p;
            }
        }
        return null;
    }
}

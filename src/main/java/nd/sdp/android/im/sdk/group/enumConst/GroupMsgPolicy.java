package nd.sdp.android.im.sdk.group.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/** How a group's messages are kept: normally, or burnt after reading. */
public enum GroupMsgPolicy {
    Normal(0),
    Burn(1);

    private final int value;

    GroupMsgPolicy(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return value;
    }

    public static GroupMsgPolicy getGroupMsgPolicyByValue(int value) {
        return value == Burn.value ? Burn : Normal;
    }
}

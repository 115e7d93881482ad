package nd.sdp.android.im.sdk.group.enumConst;

/** How a group's messages are kept: normally, or burnt after reading. */
public enum GroupMsgPolicy {
    Normal(0),
    Burn(1);

    private final int value;

    GroupMsgPolicy(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static GroupMsgPolicy getGroupMsgPolicyByValue(int value) {
        return value == Burn.value ? Burn : Normal;
    }
}

/*
 * Converts group invite policies between constants and their integer codes: 0 for all members, 1
 * for managers only.
 */
package nd.sdp.android.im.sdk.group.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/** Who may invite people into a group. */
public enum GroupInvitePolicy {
    ALL_MEMBER(0),
    ONLY_MANAGER(1);

    private final int value;

    GroupInvitePolicy(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * Null gives null. The code 1 gives ONLY_MANAGER, and every other number, such as 7, falls
     * back to ALL_MEMBER.
     */
    public static GroupInvitePolicy forValue(Integer value) {
        if (value == null) {
            return null;
        }
        return value == ONLY_MANAGER.value ? ONLY_MANAGER : ALL_MEMBER;
    }
}

/*
 * Converts the privacy of a user's group list between constants and the codes 0 (public) and 1
 * (private).
 */
package nd.sdp.android.im.sdk.group.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/** Whether others may see the groups I am in. */
public enum GroupPrivacy {
    PUBLIC(0),
    PRIVATE(1);

    private final int value;

    GroupPrivacy(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getIntValue() {
        return value;
    }

    /**
     * Only 1 gives PRIVATE; every other code, including 0 and 2, gives PUBLIC.
     */
    public static GroupPrivacy getGroupPrivacyByValue(int value) {
        return value == PRIVATE.value ? PRIVATE : PUBLIC;
    }
}

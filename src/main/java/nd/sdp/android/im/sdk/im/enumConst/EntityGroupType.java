/*
 * Numbers the conversation kinds 0 to 2; getType maps an int back to its constant and answers null
 * for any other value, so callers must check.
 */
package nd.sdp.android.im.sdk.im.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Kind of conversation: one-to-one, group or conference.
 */
public enum EntityGroupType {
    P2P(0),
    GROUP(1),
    CNF(2);

    private final int value;

    EntityGroupType(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return value;
    }

    public static EntityGroupType getType(int value) {
        for (EntityGroupType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}

/*
 * Converts the group message-receiving setting between constants and codes: 0 notify, 1 receive
 * silently, 2 block.
 */
package nd.sdp.android.im.sdk.group.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/** How a group's messages reach me: notified, received quietly, or blocked. */
public enum GroupMessageConfig {
    RECEIVE_AND_NOTIFY(0),
    RECEIVE_NOT_NOTIFY(1),
    BLOCK(2);

    private final int value;

    GroupMessageConfig(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getIntValue() {
        return value;
    }

    /**
     * Looks up the constant by code. Any unmatched code, say 5, yields RECEIVE_AND_NOTIFY, so the
     * result is never null.
     */
    public static GroupMessageConfig getGroupMessageConfigByValue(int value) {
        for (GroupMessageConfig c : values()) {
            if (c.value == value) {
                return c;
            }
        }
        return RECEIVE_AND_NOTIFY;
    }
}

/*
 * Converts group kinds between constants and their codes 0 to 3: group, discussion, department and
 * recommend.
 */
package nd.sdp.android.im.sdk.group.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/** Kinds of groups. */
public enum GroupTag {
    GROUP(0),
    DISCUSSION(1),
    DEPARTMENT(2),
    RECOMMEND(3);

    private final int value;

    GroupTag(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown codes fall back to GROUP, so a code of 7 reads as an ordinary group and the result
     * is never null.
     */
    public static GroupTag getTag(int value) {
        for (GroupTag t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return GROUP;
    }
}

package nd.sdp.android.im.sdk.group.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/** State of a related group entry (an invitation or a join request): undecided, passed, denied. */
public enum RelatedGroupStatus {
    UNKNOWN(0),
    PASSED(1),
    DENIED(2);

    private final int value;

    RelatedGroupStatus(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return value;
    }

    public static RelatedGroupStatus getStatus(int value) {
        for (RelatedGroupStatus s : values()) {
            if (s.value == value) {
                return s;
            }
        }
        return UNKNOWN;
    }
}

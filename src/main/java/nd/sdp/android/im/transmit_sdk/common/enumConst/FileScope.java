package nd.sdp.android.im.transmit_sdk.common.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/** Who may read an uploaded file: only with a session (private) or anyone (public). */
public enum FileScope {
    PRIVATE(0),
    PUBLIC(1);

    private final int value;

    FileScope(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return value;
    }

    public static FileScope getScope(int value) {
        return value == PUBLIC.value ? PUBLIC : PRIVATE;
    }
}

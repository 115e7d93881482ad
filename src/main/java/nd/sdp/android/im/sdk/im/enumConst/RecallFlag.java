package nd.sdp.android.im.sdk.im.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * State of a recall: one sent by me that succeeded, or one received from the other side.
 * Messages keep it as its int value.
 */
public enum RecallFlag {
    NONE(0),
    RECALL_SUCCESS(1),
    RECALL_RECEIVED(2);

    private final int mValue;

    RecallFlag(int value) {
        mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return mValue;
    }

    public static RecallFlag getType(int value) {
        for (RecallFlag flag : values()) {
            if (flag.mValue == value) {
                return flag;
            }
        }
        return NONE;
    }
}

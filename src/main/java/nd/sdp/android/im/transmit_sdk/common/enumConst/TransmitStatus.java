package nd.sdp.android.im.transmit_sdk.common.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/** State of a transfer task. */
public enum TransmitStatus {
    TRANSMITTING(0),
    PAUSE(1),
    STOP(2),
    SUCCESS(3),
    FAIL(4),
    // Names of an older version of the UI's file item (BaseItemFileManager); this SDK does not set them.
    PREPARED(5),
    WAITING(6),
    FAILURE(7),
    CANCELLED(8);

    private final int value;

    TransmitStatus(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return value;
    }

    public static TransmitStatus getStatus(int value) {
        for (TransmitStatus s : values()) {
            if (s.value == value) {
                return s;
            }
        }
        return FAIL;
    }
}

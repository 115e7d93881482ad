package nd.sdp.android.im.sdk.im.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Send state of a message.
 */
public enum MessageStatus {
    SEND_SENDING(0),
    SEND_SUCCESS(1),
    SEND_FAIL(2),
    SEND_FORBIDDEN(3),
    RECEIVED(4),
    // Names the UI also switches on (BaseItemPresenter; the older BaseItemFileManager). This SDK does not set
    // them: a failed upload is SEND_FAIL.
    SEND_UPLOAD_FAIL(5),
    SENDING(6),
    SENT(7),
    SEND_FAILED(8),
    SENDING_FILE_FAILED(9);

    private final int value;

    MessageStatus(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return value;
    }

    public static MessageStatus getType(int value) {
        for (MessageStatus s : values()) {
            if (s.value == value) {
                return s;
            }
        }
        return RECEIVED;
    }
}

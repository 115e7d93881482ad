package nd.sdp.android.im.transmit_sdk.common.enumConst;

/** Direction of a transfer task. */
public enum TransmitType {
    UPLOAD(0),
    DOWNLOAD(1);

    private final int value;

    TransmitType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TransmitType getType(int value) {
        return value == UPLOAD.value ? UPLOAD : DOWNLOAD;
    }
}

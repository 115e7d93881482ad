package nd.sdp.android.im.transmit_sdk.common.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/** Direction of a transfer task; the values are the content service's task types (its uploads are recorded as 1). */
public enum TransmitType {
    UPLOAD(1),
    DOWNLOAD(0);

    private final int value;

    TransmitType(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return value;
    }

    public static TransmitType getType(int value) {
        return value == UPLOAD.value ? UPLOAD : DOWNLOAD;
    }
}
